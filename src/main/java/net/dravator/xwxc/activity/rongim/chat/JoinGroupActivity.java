/*
 * Lets the user send a request to join a group, with a short message. initViews reads userId,
 * groupId and sceneId from the launching intent, fills the input with a default greeting and keeps
 * a live "current/max" counter while capping the text at maxLength. Tapping ivRight sends the
 * request. On code "1" it opens JoinGroupChatActivity with userId and sceneId and closes itself;
 * on "-1" it posts a LoginExpiredEvent and shows the session dialog. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package net.dravator.xwxc.activity.rongim.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.util.EmojiFilter;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.ApplyJoinGroupRes;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class JoinGroupActivity extends BaseActivity {

	@BindView(R.id.ivBack)
	ImageView ivBack;
	@BindView(R.id.tvTitle)
	TextView tvTitle;
	@BindView(R.id.tvRight)
	TextView tvRight;
	@BindView(R.id.etContent)
	EditText etContent;
	@BindView(R.id.tvHasNum)
	TextView tvHasNum;

	private String userId, groupId, sceneId;

	// 最大输入字数
	private final int maxLength = 40;

	/**
	 * Starts at 5 because the default text put into etContent has five characters. The counter
	 * therefore first reads "5/40" and the cursor is placed at the end.
	 */
	private int currentLength = 5;

	// Placeholder subscriber so this activity can register with the event bus
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void emptyEventBus(CommentRefreshEvent event) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_group);
		ButterKnife.bind(this);
		// Must stay paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initViews() {
		Intent mIntent = getIntent();
		// Without an intent the three ids stay null and are later sent with the request as they
		// are.
		if (mIntent != null) {
			userId = mIntent.getStringExtra("userId");
			groupId = mIntent.getStringExtra("groupId");
			sceneId = mIntent.getStringExtra("sceneId");
		}
		tvTitle.setText("申请加群");
		tvRight.setText("发送");
		etContent.setText("我是现场君");
		tvHasNum.setText(currentLength + "/" + maxLength);
		// Input filtering is handed to EmojiFilter with maxLength. The watcher below separately
		// trims text that grows past maxLength.
		etContent.setFilters(EmojiFilter.getEmojiFilters(maxLength));
		// The index must be within the current text length or setSelection throws. 5 matches the
		// default text.
		etContent.setSelection(currentLength);
		etContent.addTextChangedListener(new TextWatcher() {
			private CharSequence lastText;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// lastText holds the whole text after the change; afterTextChanged checks its
				// length against maxLength.
				lastText = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The counter is refreshed on every change: typing one character after the default
				// text shows "6/40".
				currentLength = s.length();
				tvHasNum.setText(currentLength + "/" + maxLength);
				selectionStart = etContent.getSelectionStart();
				selectionEnd = etContent.getSelectionEnd();
				// Example: with 41 characters and the cursor at the end, delete(40, 41) leaves 40
				// characters and the cursor goes to 40. The setText call runs this watcher again,
				// which now sees 40 characters and does nothing more.
				if (lastText.length() > maxLength) {
					s.delete(selectionStart - 1, selectionEnd);
					etContent.setText(s);
					etContent.setSelection(maxLength);
				}
			}
		});
	}

	@OnClick(R.id.ivBack)
	void close() {
		// The keyboard is hidden before finish so that it is not left open over the previous
		// screen.
		hideKeyboard(this, etContent);
		finish();
	}

	@OnClick(R.id.ivRight)
	void applyJoinGroup() {
		// The dialog is dismissed at the start of both onSuccess and onError, so each reply path
		// closes it.
		showLoadingDialogWithMessage(false, "申请中...");
		WebServiceApi.applyJoinGroup(new ResponseListener<ApplyJoinGroupRes>() {

			@Override
			public void onSuccess(ApplyJoinGroupRes res) {
				dismissLoading();
				if (res != null) {
					if (res.getCode().equals("1")) {
						Intent mIntent = new Intent(JoinGroupActivity.this,
								JoinGroupChatActivity.class);
						mIntent.putExtra("userId", userId);
						mIntent.putExtra("sceneId", sceneId);
						// createUser is sent as an empty string, and groupId is not passed on to
						// the chat screen.
						mIntent.putExtra("createUser", "");
						startActivity(mIntent);
						JoinGroupActivity.this.transitionForward();
						finish();
					} else if (res.getCode().equals("-1")) {
						EventBus.getDefault().post(new LoginExpiredEvent());
						showSessionExpiredDialog(JoinGroupActivity.this, res.getMessage());
					} else {
						ToastUtil.showToast(res.getMessage());
					}
				} else {
					ToastUtil.showToast("程序开一个小差～!");
				}
			}

			@Override
			public void onError(String message) {
				dismissLoading();
				ToastUtil.showToast(message);
			}
		}, userId, groupId, etContent.getText().toString());
	}
}
