/*
 * Stores whether push is enabled as 1 or 0 under push_states in the private push preferences file
 * and reads it back as a boolean.
 */
package net.dravator.xwxc.activity.push;

import android.content.Context;
import android.content.SharedPreferences;

public class PushStateStore {

    public void setPushState(Context context, boolean pushState) {
        SharedPreferences.Editor editor = context.getSharedPreferences("push", 0).edit();
        if (pushState) {
            editor.putInt("push_states", 1);
        } else {
            editor.putInt("push_states", 0);
        }

        editor.commit();
    }

    public boolean isPushEnabled(Context context) {
        int i = 0;
        SharedPreferences preferences = context.getSharedPreferences("push", 0);
        // Defaults to 0, so push reads as disabled until setPushState has stored true.
        i = preferences.getInt("push_states", 0);
        return (i != 0) ? true : false;
    }

}
