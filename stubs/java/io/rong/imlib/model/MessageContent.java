// Stand-in for the RongCloud IM SDK (not served by any registry): base of message payloads (Parcelable, it travels in Intents).
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
