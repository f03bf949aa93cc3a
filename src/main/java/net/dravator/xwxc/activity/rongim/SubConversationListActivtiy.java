/*
 * Shows a secondary conversation list screen and sets its header title from the type query
 * parameter of the launching intent's URI.
 */
package net.dravator.xwxc.activity.rongim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.dravator.xwxc.activity.R;

//UI Fragments二级聊天界面
public class SubConversationListActivtiy extends FragmentActivity {

    private String type;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_conversation_list);
        ButterKnife.bind(this);
        updateTitle();
    }


    /**
     * Matches type exactly: group, private, discussion and system each get their own title. Any
     * other value, including a missing parameter (null), gets the generic chat title. Without a
     * data URI, the title stays as the layout sets it.
     */
    private void updateTitle() {
        Intent intent = getIntent();

        if (intent != null && intent.getData() != null) {
            type = intent.getData().getQueryParameter("type");
            if ("group".equals(type)) {
                tvTitle.setText("我的群组");
            } else if ("private".equals(type)) {
                tvTitle.setText("我的私人会话");
            } else if ("discussion".equals(type)) {
                tvTitle.setText("我的讨论组");
            } else if ("system".equals(type)) {
                tvTitle.setText("系统消息");
            } else {
                tvTitle.setText("聊天");
            }
        }
    }
}
