/*
 * Builds a placeholder view for an empty list from a layout resource, with the caller's click
 * listener on the whole view.
 */
package net.dravator.xwxc.asyncview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import net.dravator.xwxc.activity.R;

public class UINotDataView {
    private LayoutInflater inflater;

    public UINotDataView(Context context) {
        super();
        // The context must be an Activity, or this cast throws ClassCastException.
        this.inflater = ((Activity) context).getLayoutInflater();
    }

    public View createView(View.OnClickListener clickListener) {
        View reloadView = inflater.inflate(R.layout.not_data_view_layout, null);
        reloadView.setOnClickListener(clickListener);
        return reloadView;
    }

}
