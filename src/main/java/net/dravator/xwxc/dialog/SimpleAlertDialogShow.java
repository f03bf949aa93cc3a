/*
 * Builds and shows a one-message AlertDialog from values the setters stored, holding at most one
 * live dialog per instance. The setters must run before show. Show first dismisses any held
 * dialog, then builds a new non-cancelable SimpleAlertDialog, fills blank button texts from string
 * resources and adds only buttons that have listeners. The static alert helpers wrap this for a
 * quick message with one positive button.
 */
package net.dravator.xwxc.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import net.dravator.xwxc.activity.R;

public class SimpleAlertDialogShow {

	private SimpleAlertDialog simpleAlertDialog = null;
	private DialogInterface.OnClickListener positiveListener;
	/**
	 * Empty means use the resource default; show writes that default back into the field.
	 */
	private String positiveText = "";
	private String negativeText = "";
	private int iconResId = 0;
	private String message;
	private DialogInterface.OnClickListener negativeButton;

	public void setPositiveText(String positiveText) {
		this.positiveText = positiveText;
	}

	public void setNegativeText(String negativeText) {
		this.negativeText = negativeText;
	}

	public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	public void setNegativeListener(DialogInterface.OnClickListener negativeButton) {
		this.negativeButton = negativeButton;
	}

	public void setMessage(String strMessage) {
		this.message = strMessage;
	}

	public void show(Activity ctx) {
		dismiss();

		simpleAlertDialog = new SimpleAlertDialog(ctx);
		simpleAlertDialog.setIcon(iconResId);
		simpleAlertDialog.setMessage(message);
		simpleAlertDialog.setCancelable(false);

		if ("".equals(positiveText))
			positiveText = ctx.getResources().getString(R.string.str_ok2);
		if ("".equals(negativeText))
			negativeText = ctx.getResources().getString(R.string.str_cancel);

		// Buttons exist only for listeners that were set; with none, the dialog has no buttons and
		// only the back key closes it.
		if (positiveListener != null) {
			simpleAlertDialog.setButton(positiveText, positiveListener);
		}
		if (negativeButton != null) {
			simpleAlertDialog.setButton2(negativeText, negativeButton);
		}
		// Failures from show are swallowed, leaving the held dialog unshown but still referenced
		// until dismiss.
		try {
			simpleAlertDialog.show();
		} catch (Exception e) {
		}
	}

	public void dismiss() {
		if (simpleAlertDialog != null) {
			simpleAlertDialog.dismiss();
			simpleAlertDialog = null;
		}
	}

	public static void alert(String info, Activity ctx) {
		alert(info, ctx, null);
	}

	public static void alert(String info, Activity ctx, DialogInterface.OnClickListener listener) {
		SimpleAlertDialogShow msg = new SimpleAlertDialogShow();
		msg.setMessage(info);
		// Without a listener the positive button simply dismisses.
		if (listener == null) {

			msg.setPositiveListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		} else {
			msg.setPositiveListener(listener);
		}
		msg.show(ctx);
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

}
