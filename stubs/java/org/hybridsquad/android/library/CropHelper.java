// Stand-in for the hybridsquad crop library (not served by any registry): the app only creates it.
package org.hybridsquad.android.library;

public class CropHelper {

    public CropHelper() {
    }
}
