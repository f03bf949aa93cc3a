/*
 * Editor for a group intro, opened for a result by CreateGroupInfoActivity. It pre-fills the text
 * from the "intro" extra and caps input at 20 characters through EmojiFilter's filters and a text
 * watcher. The counter shows "length/20". sure() returns non-empty text under "intro" with
 * RESULT_OK; close() finishes without a result.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.util.EmojiFilter;
import net.dravator.xwxc.activity.util.ToastUtil;

public class CreateGroupIntroActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etIntroContent)
    EditText etIntroContent;
    @BindView(R.id.tvHasNum)
    TextView tvHasNum;
    private String introText;
    /**
     * Shown in the counter.
     */
    private final int maxLength = 20;
    private int currentLength = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_intro);
        ButterKnife.bind(this);
        tvHasNum.setText(currentLength + "/" + maxLength);
        initViews();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            introText = intent.getStringExtra("intro");
        }
        tvTitle.setText("群简介");
        tvRight.setText("确定");
        etIntroContent.setText(introText);
        // The counter starts from the pre-filled text; a 5-character intro shows "5/20".
        currentLength = etIntroContent.length();
        tvHasNum.setText(currentLength + "/" + maxLength);
        // The filters are set after setText, so a pre-filled intro is not passed through them.
        etIntroContent.setFilters(EmojiFilter.getEmojiFilters(maxLength));
        etIntroContent.addTextChangedListener(new TextWatcher() {
            // Records the text seen in onTextChanged so afterTextChanged can check its length
            // against maxLength.
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                lastText = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                currentLength = editable.length();
                tvHasNum.setText(currentLength + "/" + maxLength);
                selectionStart = etIntroContent.getSelectionStart();
                selectionEnd = etIntroContent.getSelectionEnd();
                // Trims back to the cap. With 21 characters and the cursor at 21, delete(20, 21)
                // removes the last typed character and the cursor is put at 20.
                if (lastText.length() > maxLength) {
                    editable.delete(selectionStart - 1, selectionEnd);
                    etIntroContent.setText(editable);
                    etIntroContent.setSelection(maxLength);
                }
            }
        });
    }

    @OnClick(R.id.ivBack)
    void close() {
        // Hides the soft keyboard tied to the edit field before the screen closes.
        hideKeyboard(this, etIntroContent);
        finish();
    }

    @OnClick(R.id.tvRight)
    void sure() {
        // Unlike the name screen, this text is not trimmed, so an intro of only spaces passes the
        // emptiness check.
        String introText = etIntroContent.getText().toString();
        if (TextUtils.isEmpty(introText)) {
            ToastUtil.showToast("群简介内容不能为空～!");
        } else {
            Intent intent = new Intent();
            intent.putExtra("intro", introText);
            // CreateGroupInfoActivity reads the "intro" extra in onActivityResult and shows it in
            // tvGroupIntro.
            setResult(Activity.RESULT_OK, intent);
            hideKeyboard(this, etIntroContent);
            finish();
        }
    }
}
