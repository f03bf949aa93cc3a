/*
 * Shows a tappable upload-error banner that opens the drafts screen. checkHasUploadError sets its
 * visibility from the stored upload flag. After registerErrorListener, a failed upload result also
 * shows it, and UnRegisterErrorListener removes that receiver.
 */
package net.dravator.xwxc.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.UserDraftActivity;
import net.dravator.xwxc.file.SharedPreferencesDao;
import net.dravator.xwxc.upload.pool.UploadResultBroadCast;

public class UploadErrorMsgView extends RelativeLayout {
	private UploadResultBroadCast uploadResultBroadCast;
	public UploadErrorMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public void init(final Context context) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.upload_error_layout, null);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the stored error flag before opening the drafts screen, so a later
				// checkHasUploadError reads false and hides the banner.
				SharedPreferencesDao.saveUploadFlag(context, false);
				UserDraftActivity.launcher(context);
			}
		});
		addView(view);
	}
	
	public void registerErrorListener(){
		// Any exception while registering is swallowed, and the banner then reacts only to
		// checkHasUploadError.
		try {
			uploadResultBroadCast = new UploadResultBroadCast(getContext());
			uploadResultBroadCast.registerUploadBroadCast(new UploadResultBroadCast.IUploadResult() {
				@Override
				public void result(boolean success, String draftId) {
					// Successful uploads never hide the banner here; only a failure changes its
					// visibility.
					if(!success){
						visible();
					}
				}
			});
		} catch (Exception e) {}
		
	}

	public void checkHasUploadError(Context context) {
		boolean isUploadError = SharedPreferencesDao.getUploadFlag(context);
		if (isUploadError) {
			visible();
		} else {
			hide();
		}
	}
	
	public void UnRegisterErrorListener(){
		if(uploadResultBroadCast!=null){
			uploadResultBroadCast.unRegisterUploadBroadCast();
		}
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void visible() {
		setVisibility(VISIBLE);
	}
}
