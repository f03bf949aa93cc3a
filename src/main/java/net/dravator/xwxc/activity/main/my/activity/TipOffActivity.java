/*
 * Report screen that reads user, scene and type extras from the launching intent, lists eight
 * fixed report reasons, and sends the chosen reason plus typed text to the feedback service when
 * the confirm text is tapped. Views must be bound before initData runs, because initData writes to
 * tvTitle and lvTipOffReason. TipOffAdapter keeps the checked state of each row, and tipOff reads
 * it back by position. The ResponseListener then handles the outcome: code "1" toasts and closes,
 * "-1" posts LoginExpiredEvent and shows the session dialog, and any other code toasts the server
 * message.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.main.event.CommentRefreshEvent;
import net.dravator.xwxc.activity.main.event.LoginExpiredEvent;
import net.dravator.xwxc.activity.main.my.adapter.TipOffAdapter;
import net.dravator.xwxc.activity.main.my.model.KeyValueItem;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.FeedBackRes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 举报页面
 */
public class TipOffActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etTipOffContent)
    EditText etTipOffContent;
    @BindView(R.id.lvTipOffReason)
    ListView lvTipOffReason;
    @BindView(R.id.tvSure)
    TextView tvSure;
    @BindView(R.id.rlContentEditLayout)
    RelativeLayout rlContentEditLayout;
    /**
     * Owns the per-row checked states that tipOff() reads through getCheckedStates().
     */
    private TipOffAdapter reasonAdapter;
    private List<KeyValueItem> reasons;
    private View footerView;
    private String suggestType;
    private String userId;
    private String sceneId;
    /**
     * Assigned only when a checked row is found; with nothing checked it keeps its earlier value,
     * null on the first submit, and that value is sent.
     */
    private String selectedReason;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipoff);
        ButterKnife.bind(this);
        // EventBus
        EventBus.getDefault().register(this);
        // EventBus register() throws if the class declares no @Subscribe method, and the empty
        // CommentRefreshEvent handler meets that rule.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it the default bus keeps a reference
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The empty event bus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void enptyEventBus(CommentRefreshEvent emptyEventBus) {
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userId");
            sceneId = intent.getStringExtra("sceneId");
            // The extra key is read exactly as spelled here, so the launching code must use the
            // same key. Missing extras leave these fields null, and they are passed on to the
            // request as null.
            suggestType = intent.getStringExtra("suggesType");
        }
        tvTitle.setText("举报");
        // Keys "1" to "8" are set, but tipOff() sends only the value text of the chosen reason,
        // never the key.
        reasons = new ArrayList<>();
        KeyValueItem reason1 = new KeyValueItem();
        reason1.setKey("1");
        reason1.setValue("垃圾营销");
        KeyValueItem reason2 = new KeyValueItem();
        reason2.setKey("2");
        reason2.setValue("淫秽色情");
        KeyValueItem reason3 = new KeyValueItem();
        reason3.setKey("3");
        reason3.setValue("人身攻击我");
        KeyValueItem reason4 = new KeyValueItem();
        reason4.setKey("4");
        reason4.setValue("泄露我隐私");
        KeyValueItem reason5 = new KeyValueItem();
        reason5.setKey("5");
        reason5.setValue("敏感信息");
        KeyValueItem reason6 = new KeyValueItem();
        reason6.setKey("6");
        reason6.setValue("冒充我");
        KeyValueItem reason7 = new KeyValueItem();
        reason7.setKey("7");
        reason7.setValue("骚扰我");
        KeyValueItem reason8 = new KeyValueItem();
        reason8.setKey("8");
        reason8.setValue("虚假中奖");
        reasons.add(reason1);
        reasons.add(reason2);
        reasons.add(reason3);
        reasons.add(reason4);
        reasons.add(reason5);
        reasons.add(reason6);
        reasons.add(reason7);
        reasons.add(reason8);
        reasonAdapter = new TipOffAdapter(this, reasons, rlContentEditLayout);
        lvTipOffReason.setAdapter(reasonAdapter);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_bank_foot, null);
        // The footer is a list row after the eight reasons. Adapter positions 0 to 7 therefore
        // still line up with indices 0 to 7 of reasons, which tipOff() relies on.
        lvTipOffReason.addFooterView(footerView);
    }

    @OnClick(R.id.ivBack)
    void close() {
        hideKeyboard(this, etTipOffContent);
        finish();
    }

    @OnClick(R.id.tvSure)
    void tipOff() {
        // 选择的举报原因
        HashMap<String, Boolean> selectedChecks = reasonAdapter.getCheckedStates();
        // The map is looked up with keys "0" to size-1 in order, and each checked row overwrites
        // selectedReason. For example, if rows 2 and 5 are checked, the value of reasons.get(5) is
        // the one sent.
        int reasonCount = selectedChecks.size();
        if (reasonCount > 0) {
            for (int i = 0; i < reasonCount; i++) {
                if (selectedChecks.get(String.valueOf(i))) {
                    selectedReason = reasons.get(i).getValue();
                }
            }
        }
        // The request is sent only when isNetworkConnected() is true. Otherwise the user just sees a
        // toast.
        if (WZXCApplication.instance.isNetworkConnected()) {
            showLoadingDialogWithMessage(false, "提交举报中...");
            // Arguments after the listener, in order: userId, the typed text, suggestType,
            // sceneId, an empty string, then selectedReason.
            WebServiceApi.feedback(new ResponseListener<FeedBackRes>() {
                @Override
                public void onSuccess(FeedBackRes res) {
                    // Dismissed first so the dialog closes on every outcome, including a null
                    // response.
                    dismissLoading();
                    if (res != null) {
                        // getCode() is compared with equals directly, so the response must carry a
                        // non-null code here.
                        if (res.getCode().equals("1")) {
                            ToastUtil.showToast("举报成功");
                            finish();
                        } else if (res.getCode().equals("-1")) {
                            // The event reaches other subscribers on the bus, while the dialog is
                            // shown on this activity with the server's message.
                            EventBus.getDefault().post(new LoginExpiredEvent());
                            showSessionExpiredDialog(TipOffActivity.this, res.getMessage());
                        } else {
                            ToastUtil.showToast(res.getMessage());
                        }
                    } else {
                        ToastUtil.showToast("程序开一个小差～!");
                    }
                }

                @Override
                public void onError(String msg) {
                    dismissLoading();
                    ToastUtil.showToast(msg);
                }
            }, userId, etTipOffContent.getText().toString(), suggestType, sceneId, "", selectedReason);
        } else {
            // No loading dialog is shown on this path and nothing is sent.
            ToastUtil.showToast("请检查网络是否连接上～!");
        }
    }
}
