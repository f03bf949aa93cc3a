package net.dravator.xwxc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A dialog without a title, showing the view SimpleDialogShow gives it.
 */
public class SimpleDialog extends Dialog {

	public SimpleDialog(Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
