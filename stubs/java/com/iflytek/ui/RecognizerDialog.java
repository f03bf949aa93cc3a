// Stand-in for the old iFlytek speech SDK (vendor download, no registry): the voice input dialog. The recognition
// engine is not rebuilt: the dialog hands over the text a test gave with setPendingResult, else it tells the user that
// voice input is unavailable and ends with an error when closed.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.util.ArrayList;

public class RecognizerDialog extends Dialog {

    private static String pendingResult;

    private RecognizerDialogListener listener;
    private boolean delivered;

    /** Test hook: the text the next shown dialog recognises (null: none). */
    public static synchronized void setPendingResult(String text) {
        pendingResult = text;
    }

    public RecognizerDialog(Context context, String params) {
        super(context);
        setTitle("语音输入");
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(context);
        message.setText("语音识别服务不可用");
        layout.addView(message);
        Button close = new Button(context);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(close);
        setContentView(layout);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!delivered && listener != null) {
                    listener.onEnd(new SpeechError("speech recognition is not available"));
                }
            }
        });
    }

    /** The engine and grammar of the recognition; the stand-in has only one. */
    public void setEngine(String engine, String params, String grammar) {
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        delivered = false;
        String text;
        synchronized (RecognizerDialog.class) {
            text = pendingResult;
            pendingResult = null;
        }
        super.show();
        if (text != null && listener != null) {
            delivered = true;
            ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
            results.add(new RecognizerResult(text));
            listener.onResults(results, true);
            listener.onEnd(null);
            dismiss();
        }
    }
}
