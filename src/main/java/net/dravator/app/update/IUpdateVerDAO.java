/*
 * Declares update-check operations: three take the calling Activity, and one takes an
 * UpdateApkVerinfo.
 */
package net.dravator.app.update;

import android.app.Activity;

public interface IUpdateVerDAO {

    public void clickUpdateVerCheck(Activity activity);

    public void autoUpdateVerCheck(Activity activity);

    public void checkNewVerNoAlert(Activity activity);

    public void checkUpdateVer(UpdateApkVerinfo updateVer);
}
