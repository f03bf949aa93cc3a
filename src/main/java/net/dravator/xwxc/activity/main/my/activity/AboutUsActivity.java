/*
 * About screen whose rows open web pages, start a call to a support number, or close the screen.
 * Clicks reach the handler methods through the generated binder. Each web row goes through
 * openWebView, which starts WebViewActivity with the URL and title as extras and then plays the
 * forward transition.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.rlSinaLayout)
    RelativeLayout rlSinaLayout;
    @BindView(R.id.rlQQLayout)
    RelativeLayout rlQQLayout;
    @BindView(R.id.rlKehuLayout)
    RelativeLayout rlKehuLayout;
    @BindView(R.id.rlPermitLayout)
    RelativeLayout rlPermitLayout;
    @BindView(R.id.rlPrivateLayout)
    RelativeLayout rlPrivateLayout;
    @BindView(R.id.rlMZLayout)
    RelativeLayout rlMZLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // This must come after setContentView, because the binder looks up every annotated id and
        // throws if a required view is missing.
        ButterKnife.bind(this);
        tvTitle.setText("关于我们");
    }

    /**
     * The handlers are package-private rather than private so the generated binder in the same
     * package can call them.
     */
    @OnClick(R.id.ivBack)
    void close() {
        finish();
    }


    @OnClick(R.id.rlSinaLayout)
    void skipSinaWebView() {
        openWebView("http://m.weibo.cn/u/1000000000","新浪微博");
    }

    @OnClick(R.id.rlKehuLayout)
    void call() {
        // ACTION_CALL places the call directly. If the app lacks the call permission,
        // startActivity throws SecurityException.
        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400-555-0100"));
        try {
            startActivity(call);
        } catch (SecurityException e) {
            // Without the permission, open the dialer with the number filled in instead.
            startActivity(new Intent(Intent.ACTION_DIAL, call.getData()));
        }
    }

    @OnClick(R.id.rlPermitLayout)
    void skipPermitWebView() {
        openWebView("http://api.app.example/wap/service.html","软件许可及服务协议");
    }

    @OnClick(R.id.rlPrivateLayout)
    void skippPrivateWebView() {
        openWebView("http://api.app.example/wap/protect.html","隐私保护协议");
    }

    @OnClick(R.id.rlMZLayout)
    void skipMzWebView() {
        openWebView("http://api.app.example/wap/shengming.html","免责声明");
    }

    /**
     * The extras are keyed "title" and "url". transitionForward is inherited from BaseActivity and
     * runs after the new activity is started.
     */
    private void openWebView(String url,String title){
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        startActivity(intent);
        transitionForward();
    }


}
