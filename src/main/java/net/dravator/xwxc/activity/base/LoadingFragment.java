/*
 * Gives fragments one lazily built modal loading dialog, shown by the showLoading variants and
 * closed by dismissLoading. The dialog is configured only when it is created, so the cancelable
 * flag and text take effect on the first show after a dismiss. dismissLoading drops the reference,
 * and the next show builds a fresh dialog. The fragment must be attached, because the dialog is
 * built from getActivity().
 */
package net.dravator.xwxc.activity.base;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;

/**
 * 类名称: LoadingFragment
 */
public abstract class LoadingFragment extends Fragment {
    private Dialog loadingDialog;
    private Dialog pendingDialog;

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            // Built only when absent, so a later call with a different cancelable flag does not
            // change an existing dialog.
            loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(cancelable);
        }

        // The isShowing guard makes repeated calls harmless while the dialog is up.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void showLoadingWithText(boolean cancelable, String text) {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(cancelable);
            // The text is set only when this call creates the dialog; if one already exists from
            // an earlier show, it keeps its current text.
            TextView loadingTv = ((TextView) loadingDialog.findViewById(R.id.tvLoading));
            loadingTv.setText(text);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // A dialog the user cancelled is no longer showing, so it is not cleared here, and the
            // next show reuses it with its old settings.
            loadingDialog = null;
        }
    }
}
