/*
 * Drives a text entry screen capped at maxLength characters, with a live "count/max" label.
 * onCreate binds the views and calls setupInput, which installs EmojiFilter's filters for the cap
 * and a TextWatcher. onTextChanged records the current text. afterTextChanged then updates the
 * label and, if that text is over the cap, deletes from one character before the cursor to the
 * selection end.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.util.EmojiFilter;

public class SignActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etSignContent)
    EditText etSignContent;
    @BindView(R.id.tvHasNum)
    TextView tvHasNum;

    /**
     * Shared by the input filters, the counter label and the trim check in afterTextChanged.
     */
    private final int maxLength = 20;
    private int currentLength = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);

        setupInput();
    }

    private void setupInput() {
        // Shows "0/20" before any typing, since currentLength starts at 0.
        tvHasNum.setText(currentLength + "/" + maxLength);

        etSignContent.setFilters(EmojiFilter.getEmojiFilters(maxLength));
        etSignContent.addTextChangedListener(new TextWatcher() {
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: after the fifth character is typed the label reads "5/20".
                currentLength = s.length();
                tvHasNum.setText(currentLength + "/" + maxLength);

                //光标开始位置
                selectionStart = etSignContent.getSelectionStart();
                selectionEnd = etSignContent.getSelectionEnd();
                // With 21 characters and the cursor after the last one, delete(20, 21) removes it
                // and setSelection(20) puts the cursor at the end. The setText call fires this
                // watcher again, and that pass sees 20 characters and stops.
                if (lastText.length() > maxLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    etSignContent.setText(s);
                    etSignContent.setSelection(maxLength);
                }
            }
        });
    }
}
