/*
 * Shows a bottom share panel above a full-screen half-transparent cover. show() works as a toggle:
 * if the cover is up it closes everything and returns false, otherwise it inflates the share
 * layout, shows the cover and then the panel. The invite button swaps in the invite panel and
 * starts a BtnFollowAsyncTask with nsId. The other buttons close the panel and forward the click
 * to the optional OnShareItemClickListener. Both panels share mPopup and mPopCover, and closing
 * the panel by any route also closes the cover through its dismiss listener.
 */
package net.dravator.xwxc.commen;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.asynctask.BtnFollowAsyncTask;
import net.dravator.xwxc.asynctask.OnCallbackResultListener;

/**
 * 分享窗口
 */
public class SharePopWindow implements OnClickListener {
	private Context context;
	private PopupWindow mPopup;
	private PopupWindow mPopCover;
	private Button btnShare, btnInvite, btnCancel;
	private TextView tvWeixin, tvSms;
	/**
	 * This default is what the invite task sends when the object is built without an id.
	 */
	private String nsId = "0";

	public SharePopWindow(Context _context) {
		this.context = _context;
	}

	public SharePopWindow(Context _context, String _nsId) {
		this.context = _context;
		this.nsId = _nsId;
	}

	/**
	 * 隐藏分享面板
	 */
	public boolean dismiss() {
		// The return value reflects the cover's state before this call, so it is true when
		// something was visible.
		boolean isShowing = mPopCover != null && mPopCover.isShowing();
		if (mPopup != null && mPopup.isShowing()) {
			// Dismissing the panel fires its dismiss listener, which re-enters this method and
			// closes the cover as well.
			mPopup.dismiss();
			// The panel is rebuilt on every show, while the cover object is kept and reused by
			// showCover.
			mPopup = null;
		}
		if (mPopCover != null && mPopCover.isShowing()) {
			mPopCover.dismiss();
			isShowing = true;
		}
		return isShowing;
	}

	/**
	 * 显示分享
	 * <p>
	 * 先调用<code> dismiss()</code>看看分享面板是否是显示状态，若是显示状态则返回<code>false</code>
	 * 否则显示分享并返回<code>true</code>
	 * </p>
	 */
	public boolean show() {
		boolean isShowing = true;
		// The toggle works like this: a first call shows the panel and returns true, and a second
		// call while it is visible closes it and returns false.
		if (dismiss()) {
			isShowing = false;
		}
		else {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.share_popup_layout, null);

			btnShare = (Button) layout.findViewById(R.id.btnShare);
			btnShare.setOnClickListener(this);
			btnInvite = (Button) layout.findViewById(R.id.btnInvite);
			btnInvite.setOnClickListener(this);
			btnCancel = (Button) layout.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(this);

			// The cover is shown before the panel so that the panel sits above it.
			showCover();

			mPopup = new PopupWindow(layout,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopup.setFocusable(true);
			// Whenever the panel closes, whether by the back key or any other path, this listener
			// takes the cover down with it.
			mPopup.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					dismiss();
				}
			});
			// The background lets the focusable panel be closed by the back key or an outside
			// touch.
			mPopup.setBackgroundDrawable(new BitmapDrawable());
			mPopup.setAnimationStyle(R.style.share_popup_in_out);
			// The panel spans the full width and is pinned to the bottom centre with no offset.
			mPopup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		return isShowing;
	}

	/**
	 * 展示邀请粉丝界面
	 */
	private boolean showInvite() {
		boolean isShowing = true;
		// When called from onClick the panel has already been dismissed, so this dismiss() returns
		// false and the invite panel is shown.
		if (dismiss()) {
			isShowing = false;
		}
		else {
			View layout = LayoutInflater.from(context).inflate(
					R.layout.invite_popup_layout, null);

			tvWeixin = (TextView) layout.findViewById(R.id.tvWeixin);
			tvWeixin.setOnClickListener(this);

			tvSms = (TextView) layout.findViewById(R.id.tvSms);
			tvSms.setOnClickListener(this);

			showCover();

			mPopup = new PopupWindow(layout,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			mPopup.setFocusable(true);
			mPopup.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {
					dismiss();
				}
			});
			mPopup.setBackgroundDrawable(new BitmapDrawable());
			mPopup.setAnimationStyle(R.style.share_popup_in_out);
			mPopup.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		return isShowing;
	}

	private void showCover() {
		LinearLayout lay = new LinearLayout(context);
		// The cover is created only once, at full-screen size and with no animation; each call
		// still creates a new layout to anchor it.
		if (mPopCover == null) {
			mPopCover = new PopupWindow(lay,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			mPopCover.setAnimationStyle(0);
		}
		mPopCover.setOutsideTouchable(true);
		mPopCover.setBackgroundDrawable(new ColorDrawable(context
				.getResources().getColor(R.color.half_transparent)));
		mPopCover.showAsDropDown(lay, 0, 0);
	}

	public interface OnShareItemClickListener {
		void share();

		void inviteByWeChat();

		void inviteBySms();
	}

	/**
	 * The listener is optional, so every callback below is null-checked.
	 */
	private OnShareItemClickListener onShareItemClickListener;

	public void setOnShareItemClickListener(
			OnShareItemClickListener onShareItemClickListener) {
		this.onShareItemClickListener = onShareItemClickListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShare:
			dismiss();
			if (onShareItemClickListener != null) {
				onShareItemClickListener.share();
			}
			break;
		case R.id.tvWeixin:
			dismiss();
			if (onShareItemClickListener != null) {
				onShareItemClickListener.inviteByWeChat();
			}
			break;
		case R.id.tvSms:
			dismiss();
			if (onShareItemClickListener != null) {
				onShareItemClickListener.inviteBySms();
			}
			break;
		case R.id.btnInvite:
			dismiss();
			this.showInvite();
			// The task runs without waiting for a result, and its callback is empty. It receives
			// nsId and a fixed value as its two arguments.
			BtnFollowAsyncTask lockTask = new BtnFollowAsyncTask(
					new OnCallbackResultListener() {
						@Override
						public void onPostResult(boolean isLock, Object obj) {
						}
					});
			lockTask.execute(nsId, "1300011");
			break;
		case R.id.btnCancel:
			dismiss();
			break;
		}

	}

}
