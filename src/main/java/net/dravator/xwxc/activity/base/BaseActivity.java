/*
 * Base activity offering slide transitions between pages, a shared loading dialog, a
 * session-expired dialog that logs the user out, and a helper that hides the keyboard. Each dialog
 * is held in a field, so a repeat show call reuses the dialog already showing instead of stacking
 * windows. Dismissing sets the field back to null so the next call builds a fresh dialog. The
 * session dialog clears the stored login state before it appears and, on confirm, opens
 * LoginActivity with the forward transition.
 */
package net.dravator.xwxc.activity.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;

/**
 * 类名称: BaseActivity 页面切换动画、加载对话框、登录过期对话框与收起键盘
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Stays set after the user cancels the dialog; showLoadingDialogWithMessage then sees it is
     * not showing and builds a new one.
     */
    private Dialog loadingDialog;

    /**
     * Built once and kept until a button is pressed; while it is non-null, later calls reuse it
     * and their message is not applied.
     */
    private Dialog sessionDialog;

    /**
     * 进入下一页的动画, call right after startActivity or finish.
     */
    public void transitionForward() {
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 返回上一页的动画
     */
    public void transitionBack() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void showLoading() {
        // Not cancelable with the back key.
        showLoadingDialog(false);
    }

    public void showLoading(boolean cancelable) {
        showLoadingDialog(cancelable);
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialogWithMessage(cancelable, null);
    }

    /**
     * The dialog is built when not already showing and dropped on dismiss; a null message keeps the layout's
     * own text.
     */
    public void showLoadingDialogWithMessage(boolean cancelable, String message) {
        // A dialog already showing is kept as it is, so the cancelable flag and message of a
        // repeat call are ignored.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = new Dialog(this, R.style.loading_dialog);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(cancelable);
            if (message != null) {
                TextView tvLoading = (TextView) loadingDialog.findViewById(R.id.tvLoading);
                tvLoading.setText(message);
            }
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // Dropping the reference lets the next show call build a dialog with the new settings.
            loadingDialog = null;
        }
    }

    /**
     * 登录过期: clears the login state and stored user, then offers to log in again.
     */
    public void showSessionExpiredDialog(final Context context, String message) {
        // 1.修改登录状态
        AppPrefs.setLoggedIn(WZXCApplication.instance, false);
        // 2.清除用户数据
        AppPrefs.saveLoginModel(WZXCApplication.instance, null);
        // 3.显示对话框
        if (sessionDialog == null) {
            // Built on the passed context, which need not be this activity.
            sessionDialog = new Dialog(context, R.style.dialog2);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.dialog_session);
            // Back cannot close it; the user must press one of the two buttons.
            sessionDialog.setCancelable(false);
            TextView tvTip = (TextView) sessionDialog.findViewById(R.id.tvTip);
            TextView tvCancel = (TextView) sessionDialog.findViewById(R.id.tvCancel);
            TextView tvOk = (TextView) sessionDialog.findViewById(R.id.tvOk);
            tvTip.setText(message);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    sessionDialog = null;
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sessionDialog.dismiss();
                    sessionDialog = null;
                    // 跳转到登录页面
                    Intent intent = new Intent(context, LoginActivity.class);
                    // Started from this activity, so transitionForward applies to this launch; the
                    // context only supplies the Intent's package.
                    startActivity(intent);
                    transitionForward();
                }
            });
        }
        if (!sessionDialog.isShowing()) {
            sessionDialog.show();
        }
    }

    /**
     * 收起软键盘
     */
    public void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
