/*
 * Binds a NewMyFragment's views and wires its rows to navigation methods. bind hands off to
 * createBinding, which builds a NewMyBinding. Its constructor looks up each view by id and stores
 * it in the target's field. For seven clickable views it also installs a debouncing listener that
 * calls the matching target method. The binding keeps those seven views, so unbind can remove
 * their listeners after nulling all twelve target fields. unbind may run once; a second call finds
 * the target null and throws.
 */
package net.dravator.xwxc.activity.main.my.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import net.dravator.xwxc.activity.R;

public class NewMyFragment$$ViewBinder<T extends NewMyFragment> implements ViewBinder<T> {

    public Unbinder bind(final Finder finder, T target, Object source) {
        return createBinding(finder, target, source);
    }

    public Unbinder createBinding(final Finder finder, final T target, Object source) {
        return new NewMyFragment$$ViewBinder.NewMyBinding<>(target, finder, source);
    }

    protected static class NewMyBinding<T extends NewMyFragment> implements Unbinder {
        protected T target;
        /**
         * The clickable views are held here only so unbind can detach their listeners; the
         * target's own fields for them are cleared separately.
         */
        private View userIconView;
        private View identifyView;
        private View collectView;
        private View chatView;
        private View messageNotifyView;
        private View feedbackView;
        private View settingView;

        /**
         * target is final so the anonymous listeners can capture it. They call that captured
         * reference, not this.target, so clearing this.target alone would not stop clicks.
         */
        protected NewMyBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.ivMyBackground = (ImageView) finder.findRequiredViewAsType(source, R.id.ivMyBackground, "field 'ivMyBackground'", ImageView.class);

            // findRequiredView returns the uncast View and castView then checks the type, so the
            // plain view can carry the listener. The description names both the field and the
            // method for the failure message when the id is missing.
            View view = finder.findRequiredView(source, R.id.ivUserIcon, "field 'ivUserIcon' and method 'skipPerseonActivity'");
            target.ivUserIcon = (CircleImageView) finder.castView(view,R.id.ivUserIcon,"field 'ivUserIcon'");
            this.userIconView = view;
            // ButterKnife's debouncing listener ignores further clicks until it re-enables itself
            // on the next main-thread message, so a fast double tap calls skipPerseonActivity
            // once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.skipPerseonActivity();
                }
            });

            target.tvUserName = (TextView) finder.findRequiredViewAsType(source,R.id.tvUserName,"field 'tvUserName'",TextView.class);

            // Each remaining clickable row repeats the icon's steps: required lookup, cast into
            // the field, remember the view, attach a debounced call.
            View identifyLayoutView = finder.findRequiredView(source, R.id.rlIdentifyLayout, "field 'rlIdentifyLayout' and method 'skipRankActivity'");
            target.rlIdentifyLayout = (RelativeLayout) finder.castView(identifyLayoutView,R.id.rlIdentifyLayout,"field 'rlIdentifyLayout'");
            this.identifyView = identifyLayoutView;
            identifyLayoutView.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.skipRankActivity();
                }
            });

            target.tvUserIdentify = (TextView) finder.findRequiredViewAsType(source,R.id.tvUserIdentify,"field 'tvUserIdentify'",TextView.class);

            View myCollectView = finder.findRequiredView(source, R.id.rlMyCollect, "field 'rlMyCollect' and method 'skipMyCollect'");
            target.rlMyCollect = (RelativeLayout) finder.castView(myCollectView,R.id.rlMyCollect,"field 'rlMyCollect'");
            this.collectView = myCollectView;
            myCollectView.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.skipMyCollect();
                }
            });

            View rlChatRecordView = finder.findRequiredView(source, R.id.rlChatRecord, "field 'rlChatRecord' and method 'skipChatRecord'");
            target.rlChatRecord = (RelativeLayout) finder.castView(rlChatRecordView,R.id.rlChatRecord,"field 'rlChatRecord'");
            this.chatView = rlChatRecordView;
            rlChatRecordView.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.skipChatRecord();
                }
            });

            // Views without a click handler use findRequiredViewAsType, which looks up and checks
            // the type in one call and keeps no extra reference.
            target.ivChatRed = (ImageView) finder.findRequiredViewAsType(source,R.id.ivChatRed,"field 'ivChatRed'",ImageView.class);

            View rlMessageNotifyView = finder.findRequiredView(source, R.id.rlMessageNotify, "field 'rlMessageNotify' and method 'skipMessageNotifyActivity'");
            target.rlMessageNotify = (RelativeLayout) finder.castView(rlMessageNotifyView,R.id.rlMessageNotify,"field 'rlMessageNotify'");
            this.messageNotifyView = rlMessageNotifyView;
            rlMessageNotifyView.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.skipMessageNotifyActivity();
                }
            });

            target.ivMessageRed = (ImageView) finder.findRequiredViewAsType(source,R.id.ivMessageRed,"field 'ivMessageRed'",ImageView.class);

            View rlFeedbackView = finder.findRequiredView(source, R.id.rlFeedback, "field 'rlFeedback' and method 'skipFeedBack'");
            target.rlFeedback = (RelativeLayout) finder.castView(rlFeedbackView,R.id.rlFeedback,"field 'rlFeedback'");
            this.feedbackView = rlFeedbackView;
            rlFeedbackView.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.skipFeedBack();
                }
            });

            View rlSettingView = finder.findRequiredView(source, R.id.rlSetting, "field 'rlSetting' and method 'skipSetting'");
            target.rlSetting = (RelativeLayout) finder.castView(rlSettingView,R.id.rlSetting,"field 'rlSetting'");
            this.settingView = rlSettingView;
            rlSettingView.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.skipSetting();
                }
            });
        }

        /**
         * unbind must run on the binding returned from bind, and only once.
         */
        public void unbind() {
            T target = this.target;
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                // Nulling every field drops the fragment's references to the layout, so those
                // views can be collected even if the fragment lives on.
                target.ivMyBackground = null;
                target.ivUserIcon = null;
                target.tvUserName = null;
                target.rlIdentifyLayout = null;
                target.tvUserIdentify = null;
                target.rlMyCollect = null;
                target.rlChatRecord = null;
                target.ivChatRed = null;
                target.rlMessageNotify = null;
                target.ivMessageRed = null;
                target.rlFeedback = null;
                target.rlSetting = null;

                // Each listener is removed before its view reference is dropped; otherwise a click
                // could still reach the captured target after unbind.
                this.userIconView.setOnClickListener(null);
                this.userIconView = null;
                this.identifyView.setOnClickListener(null);
                this.identifyView = null;
                this.collectView.setOnClickListener(null);
                this.collectView = null;
                this.chatView.setOnClickListener(null);
                this.chatView = null;
                this.messageNotifyView.setOnClickListener(null);
                this.messageNotifyView = null;
                this.feedbackView.setOnClickListener(null);
                this.feedbackView = null;
                this.settingView.setOnClickListener(null);
                this.settingView = null;

                // Cleared last, because this is the value the check at the top reads to reject a
                // repeated call.
                this.target = null;
            }
        }
    }
}
