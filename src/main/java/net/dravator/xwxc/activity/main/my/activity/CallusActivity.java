/*
 * Shows a contact screen titled "联系我们" (contact us). onCreate inflates the layout, binds the views
 * and sets the title. A tap on back closes the screen, the feedback row opens FeedBackActivity
 * with a forward transition, and the call row calls a fixed number, falling back to the dialer.
 */
package net.dravator.xwxc.activity.main.my.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;

public class CallusActivity extends BaseActivity {


    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.tvTitle)
    TextView tvTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_us);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        // tvTitle stays null until then, so initTitle comes after.
        ButterKnife.bind(this);

        initTitle();

    }

    private void initTitle() {
        tvTitle.setText("联系我们");
    }

    @OnClick(R.id.ivBack)
    void close() {
        // Ends this screen and returns to whichever screen started it.
        finish();
    }

    @OnClick(R.id.rlFeedback)
    void feedBack() {
        startActivity(new Intent(this, FeedBackActivity.class));
        transitionForward();
    }

    @OnClick(R.id.rlCall)
    void call() {
        try {
            // ACTION_CALL places the call at once and needs the CALL_PHONE permission. Without it,
            // startActivity throws the SecurityException caught below.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000")));
        } catch (SecurityException e) {
            // Without the permission, open the dialer with the number filled in instead.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "400-000-0000")));
        }
    }

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        transitionForward();
    }


}
