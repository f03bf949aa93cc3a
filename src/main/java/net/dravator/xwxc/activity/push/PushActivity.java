/*
 * Shows a non-cancelable dialog over an otherwise empty screen and finishes the activity when the
 * dialog is left. onCreate builds the dialog through initView and showDialog; both buttons, the
 * back key inside the dialog (onKey) and the back key on the activity (onKeyDown) all end in
 * finish, so the activity does not stay open without its dialog.
 */
package net.dravator.xwxc.activity.push;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;

public class PushActivity extends FragmentActivity implements DialogInterface.OnKeyListener {
    private Dialog dialog;
    private String title = "";
    private String content = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_push_content);
        initView();
    }

    public void initView() {
        showDialog();
    }

    private void showDialog() {
        dialog = new Dialog(this, R.style.update_dialog_style);
        // Not cancelable, so touching outside does nothing and back reaches onKey instead of
        // closing the dialog on its own.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_push, null);

        final TextView tvContent = (TextView) layout.findViewById(R.id.tvContent);
        final TextView cancel = (TextView) layout.findViewById(R.id.tvCancel);
        final TextView ok = (TextView) layout.findViewById(R.id.tvOk);

        tvContent.setText(content);

        cancel.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        ok.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.setContentView(layout);
        dialog.show();

        // 将对话框的大小按屏幕大小的百分比设置
        Display display = getWindowManager().getDefaultDisplay();
        // Read after show() so the dialog window exists; the width becomes 90 percent of the
        // display, for example 972 pixels on a 1080 pixel wide screen, and the height follows the
        // content.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.9);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Runs for both the press and the release of back, since the event's action is not
            // checked.
            case KeyEvent.KEYCODE_BACK:
                dialog.dismiss();
                closeActivity();
                break;
            default:
                break;
        }
        // Returns false, but the dialog is not cancelable, so back does nothing beyond
        // dismissing the dialog and closeActivity.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            // Returning true consumes back, so the default handling does not run after finish.
            return true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    public void closeActivity() {
        finish();
    }

}
