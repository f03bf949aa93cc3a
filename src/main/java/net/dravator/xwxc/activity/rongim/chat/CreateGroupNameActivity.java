/*
 * First step of group creation. It receives a CreateGroupModel under "createGroupModel", limits
 * the group name to 15 characters with EmojiFilter's filters, and on next() stores the trimmed
 * name in the model. It then forwards the same extra key to CreateGroupInfoActivity.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

public class CreateGroupNameActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etGroupName)
    EditText etGroupName;
    private CreateGroupModel createGroupModel;
    /**
     * Cap passed to EmojiFilter.getEmojiFilters for the name field.
     */
    private final int maxLength = 15;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group_name);
        ButterKnife.bind(this);
        initViews();
        tvTitle.setText("创建群聊");
        tvRight.setText("下一步");
    }


    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            createGroupModel = (CreateGroupModel) intent.getSerializableExtra("createGroupModel");
        }
        etGroupName.setFilters(EmojiFilter.getEmojiFilters(maxLength));
    }

    @OnClick(R.id.ivBack)
    void close() {
        hideKeyboard(this, etGroupName);
        finish();
    }

    @OnClick(R.id.tvRight)
    void next() {
        // Trimmed before the check, so "  a " is stored as "a" and a name of only spaces shows the
        // empty-name toast.
        String groupName = etGroupName.getText().toString().trim();
        if (!TextUtils.isEmpty(groupName)) {
            createGroupModel.setGroupName(groupName);
            Intent intent = new Intent(this, CreateGroupInfoActivity.class);
            intent.putExtra("createGroupModel", createGroupModel);
            // This screen is not finished, so pressing back on the info screen returns here with
            // the typed name still in place.
            startActivity(intent);
            transitionForward();
        } else {
            ToastUtil.showToast("群名称不能为空～!");
        }
    }
}
