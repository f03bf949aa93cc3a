/*
 * Screen for writing a comment or reply of up to 200 characters and sending it to the server.
 * onCreate binds views, registers with EventBus, copies target ids from Intent extras, picks
 * title, button text and hint from the from extra, and snapshots the current location. A
 * TextWatcher keeps the counter current and trims overlong input. commit sends the text with those
 * extras; the reply code decides between finishing with a CommentEvent, a login-expired prompt or
 * a toast. onDestroy undoes the EventBus registration.
 */
package net.dravator.xwxc.activity.main.hot.activity;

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
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.event.CommentEvent;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.my.model.LocationModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.WriteOrReplyComentRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论页面
 */

public class CommentActivity extends BaseActivity {

    /**
     * Package-visible so CommentActivity$$ViewBinder can assign them during ButterKnife.bind in
     * onCreate.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.etCommentContent)
    EditText etCommentContent;
    @BindView(R.id.tvHasNum)
    TextView tvHasNum;

    /**
     * Limit shared by the counter text and the trimming in afterTextChanged.
     */
    private final int maxLength = 200;
    private int textLength = 0;

    /**
     * Ids and names from the Intent, passed unchanged to writeOrReplyComment; a missing extra
     * stays null.
     */
    private String commentType2;
    private String commentId2;
    private String userId2;
    private String userNickName2;
    private String commentSecId;
    private String toUserId;//要回复的评论人的Id
    /**
     * Location as strings, captured once in onCreate and sent with the comment.
     */
    private String latitude;
    private String longitude;
    private String address;

    /**
     * Overwritten from the Intent, where a missing extra gives null; TextUtils.isEmpty covers both
     * null and empty.
     */
    private String from = "";
    /**
     * Position extra handed back in the CommentEvent after a successful send.
     */
    private String position;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enptyEventBus(CommentRefreshEvent myEvent) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Must run before any view field is used.
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);

        initViews();

        final Intent intent = getIntent();
        if (intent != null) {
            //  评论类型
            commentType2 = intent.getStringExtra("commentType");
            //  评论Id
            commentId2 = intent.getStringExtra("commentId");
            //  用户Id
            userId2 = intent.getStringExtra("userId");
            //  用户名称
            userNickName2 = intent.getStringExtra("userNickName");
            //  评论的二级 Id
            commentSecId = intent.getStringExtra("commentSecId");
            //  要回复的评论人的Id
            toUserId = intent.getStringExtra("toUserId");
            from = intent.getStringExtra("from");
            position = intent.getStringExtra("position");
            // A from value other than the three below keeps the layout's own title, button text
            // and hint.
            if (!TextUtils.isEmpty(from)) {
                if (from.equals("watchAndchat")) {
                    tvTitle.setText("说点什么");
                    tvRight.setText("发送");
                    etCommentContent.setHint("请您输入要说的话");
                } else if (from.equals("reportDetail")) {
                    tvTitle.setText("我要评论");
                    tvRight.setText("发送");
                    etCommentContent.setHint("请您输入要评论的内容");
                } else if (from.equals("reply")) {
                    String replyedName = intent.getStringExtra("replyedName");
                    if (!TextUtils.isEmpty(replyedName)) {
                        etCommentContent.setHint("回复:" + replyedName + "～");
                    } else {
                        etCommentContent.setHint("请你输入要回复的内容");
                    }
                    tvTitle.setText("我要回复");
                    tvRight.setText("发送");
                }
            }
        } else {
            //  评论
            tvTitle.setText("评论");
            tvRight.setText("发布");
        }

        // Counter shows 0/200 until the first edit.
        tvHasNum.setText(textLength + "/" + maxLength);

        // Requires the application to hold a location model; the values are read once, so a later
        // location change is not sent.
        LocationModel locationModel = WZXCApplication.instance.getLocationModel();
        latitude = String.valueOf(locationModel.getLatitude());
        longitude = String.valueOf(locationModel.getLongitude());
        address = String.valueOf(locationModel.getAddress());

        etCommentContent.addTextChangedListener(new TextWatcher() {
            private CharSequence text;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                text = charSequence;
            }

            // Updates the counter on every edit. Input past 200 at the cursor has the excess
            // deleted and puts the cursor back at 200. setText fires this watcher again, which
            // then sees exactly 200 and does nothing.
            @Override
            public void afterTextChanged(Editable editable) {
                //  统计字数，超出上限时截取
                textLength = editable.length();
                tvHasNum.setText(textLength + "/" + maxLength);
                selectionStart = etCommentContent.getSelectionStart();
                selectionEnd = etCommentContent.getSelectionEnd();
                // Worked example: with 205 characters the excess is 5. A cursor at 150 deletes 145
                // to 150, the text just typed; a cursor below 5 trims the tail, 200 to 205,
                // instead.
                if (text.length() > maxLength) {
                    int excess = text.length() - maxLength;
                    int end = selectionEnd >= excess ? selectionEnd : editable.length();
                    editable.delete(end - excess, end);
                    etCommentContent.setText(editable);
                    etCommentContent.setSelection(maxLength);
                }
            }
        });

    }

    private void initViews() {
        initListeners();
        loadInitialData();
    }

    private void initListeners() {

    }

    private void loadInitialData() {

    }

    /**
     * Pairs with the register in onCreate so the bus keeps no reference to a destroyed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only an empty field is refused; whitespace-only text is sent as is. The loading view covers
     * the request, and both callbacks dismiss it.
     */
    @OnClick(R.id.tvRight)
    void commit() {
        if (!TextUtils.isEmpty(etCommentContent.getText().toString())) {
            showLoading();
            WebServiceApi.writeOrReplyComment(new ResponseListener<WriteOrReplyComentRes>() {
                @Override
                public void onSuccess(WriteOrReplyComentRes res) {
                    dismissLoading();
                    if (res != null) {
                        // Code 1 means success and -1 a session expiry; any other code shows the
                        // server message.
                        if (res.getCode().equals("1")) {
                            // finish only schedules the close, so the CommentEvent with
                            // commentType2 and position is still posted from this callback.
                            finish();
                            EventBus.getDefault().post(new CommentEvent(commentType2, position));

                        } else if (res.getCode().equals("-1")) {
                            //  请重新登录
                            EventBus.getDefault().post(new LoginExpiredEvent());
                            showSessionExpiredDialog(CommentActivity.this, res.getMessage());
                        } else {
                            ToastUtil.showToast(res.getMessage());
                        }
                    } else {
                        // A null response gets a generic toast.
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtil.showToast(error);
                    dismissLoading();
                }
            }, commentType2, commentId2, etCommentContent.getText().toString(), userId2, userNickName2, commentSecId, toUserId, latitude, longitude, address);
        } else {
            ToastUtil.showToast("内容不能为空～!");
        }


    }

    /**
     * Bound to ivBack; closes without sending.
     */
    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }
}
