/*
 * Base fragment that gives subclasses one reusable loading dialog and one session-expired prompt.
 * Each dialog is kept in a field, so repeated calls show a single instance instead of stacking
 * dialogs. The loading dialog is built on first show and dropped by dismissLoading, so the next
 * show rebuilds it. showSessionExpired clears the saved login state and then shows a
 * non-cancelable prompt whose confirm button opens LoginActivity.
 */
package net.dravator.xwxc.activity.main.my.personal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.my.activity.LoginActivity;
import net.dravator.xwxc.activity.widget.scrollable.ScrollableHelper.ScrollableView;

public abstract class BaseFragment extends Fragment implements ScrollableView
{
    private Dialog loadingDialog;

    private Dialog sessionDialog;

    public void showLoading()
    {
        showLoadingDialog(false);
    }

    public void showLoadingDialog(boolean cancelable)
    {
        // The cancelable flag is applied only when the dialog is built. A later call with a
        // different flag reuses the existing dialog and keeps the first setting.
        if (loadingDialog == null)
        {
            // getActivity() supplies the context, so this must be called while the fragment is
            // attached.
            loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(cancelable);
        }
        if (!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }

    public void dismissLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
            // Dropping the instance makes the next show rebuild it. If the dialog was already
            // closed, for example by cancelling, nothing happens here, and the old instance is
            // reused by the next show.
            loadingDialog = null;
        }
    }

    /**
     * The login flag and saved model are cleared on every call, even when the prompt is already on
     * screen. The message is applied only when the dialog is built, so later calls keep the first
     * text until a button clears the field.
     */
    public void showSessionExpired(final Context context, String message)
    {
        // 1.修改登录状态
        AppPrefs.setLoggedIn(WZXCApplication.instance, false);
        // 2.清除用户数据
        AppPrefs.saveLoginModel(WZXCApplication.instance, null);
        // 3.显示对话框
        if (sessionDialog == null)
        {
            sessionDialog = new Dialog(context, R.style.dialog2);
            sessionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            sessionDialog.setContentView(R.layout.dialog_session);
            // Because the prompt is non-cancelable, only the two buttons close it, and both reset
            // the field so the next expiry builds a new prompt.
            sessionDialog.setCancelable(false);
            TextView tvTip = (TextView) sessionDialog.findViewById(R.id.tvTip);
            TextView tvCancel = (TextView) sessionDialog.findViewById(R.id.tvCancel);
            TextView tvOk = (TextView) sessionDialog.findViewById(R.id.tvOk);
            tvTip.setText(message);
            tvCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sessionDialog.dismiss();
                    sessionDialog = null;
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sessionDialog.dismiss();
                    sessionDialog = null;
                    // 跳转到登录页面
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        if (!sessionDialog.isShowing())
        {
            sessionDialog.show();
        }
    }
}
