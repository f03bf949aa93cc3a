/*
 * Shows three switches for chat, collect and system push notifications and keeps each one in step
 * with a flag in AppPrefs. initViews first sets every switch from its stored value and only then
 * attaches the change listeners. Each listener writes the new state straight back through the
 * application instance, so there is no separate save step.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;

public class MessagePushSettingActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.sbChat)
    SwitchButton sbChat;
    @BindView(R.id.sbCollct)
    SwitchButton sbCollct;
    @BindView(R.id.sbSystem)
    SwitchButton sbSystem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_push_setting);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("消息推送");
        // The checked states are set before any listener is attached, so these initial values are
        // not written back to AppPrefs.
        sbChat.setChecked(AppPrefs.isChatSwitchOn(WZXCApplication.instance));
        sbCollct.setChecked(AppPrefs.isCollectSwitchOn(WZXCApplication.instance));
        sbSystem.setChecked(AppPrefs.isSystemSwitchOn(WZXCApplication.instance));
        sbChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle is stored the moment it changes, so leaving the screen by any route
                // keeps it.
                AppPrefs.setChatSwitch(WZXCApplication.instance, isChecked);
            }
        });
        sbCollct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppPrefs.setCollectSwitch(WZXCApplication.instance, isChecked);
            }
        });
        sbSystem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppPrefs.setSystemSwitch(WZXCApplication.instance, isChecked);
            }
        });
    }

    @OnClick(R.id.ivBack)
    void close() {
        // Only finishes the activity, because the listeners have already stored every change.
        finish();
    }
}
