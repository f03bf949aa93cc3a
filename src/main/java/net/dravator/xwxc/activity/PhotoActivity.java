/*
 * Shows one image from a URL in a full-screen photo browser, with a back button in a header and a
 * download button in a footer. The URL from the intent is wrapped in a single PhotoEntity and
 * handed to the base class adapter, which calls loadImageBitmap to show it. The download button
 * starts DownloadPictureTask to save the same URL and reports the result with a toast. A rightward
 * horizontal swipe or the back key closes the browser with a slide-out animation.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.imageload.core.ImageLoader;
import com.bramerel.ui.PhotoBrowserBaseActivity;
import com.bramerel.ui.PhotoEntity;

import java.io.File;
import java.util.ArrayList;

import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.DownloadPhoto;
import net.dravator.xwxc.dialog.ToastView;

/**
 * 浏览大图界面
 */
public class PhotoActivity extends PhotoBrowserBaseActivity implements View.OnClickListener{

	private View footView;

	private ImageButton ibtnBack,ibtndownloadphoto;

	private int position = 0;

	private String url = "";

	/**
	 * Holds the last bitmap the image loader delivered to the page.
	 */
	private Bitmap destorybitmap = null;

	// 手指滑动的三个属性
	private float touchLastX = 0;

	private float touchLastY = 0;

	/**
	 * When true, dispatchTouchEvent tracks swipes that close the browser.
	 */
	protected boolean isTouch = true;

	public static void launcher(Context context, String url) {
		Intent intent = new Intent(context, PhotoActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	@Override
	protected void onPageSelected(int position) {
		this.position = position;
	}

	@Override
	protected void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	protected void onCreate() {
		this.url = getIntent().getStringExtra("url");
		View headView = LayoutInflater.from(this).inflate(
				R.layout.xc_photo_top_layout, null);
		addViewheadview(headView);
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		findViewById(R.id.llRight).setVisibility(View.GONE);

		footView = LayoutInflater.from(this).inflate(
				R.layout.photo_simple_bottom_layout, null);
		addViewfootview(footView);
		ibtndownloadphoto = (ImageButton) footView
				.findViewById(R.id.ibtndownloadphoto);
		ibtndownloadphoto.setOnClickListener(this);
		// The single image needs no caption, so the base class bottom info area is hidden.
		llbottominfo.setVisibility(View.GONE);

		PhotoEntity photoEntity = new PhotoEntity();
		photoEntity.setSERVER_DOMAIN(url);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(photoEntity);

		super.setAdapter(list);
		// The alpha byte is 00, so the bottom layout is fully transparent over the image.
		llBottomLayout.setBackgroundColor(Color.parseColor("#00000000"));
	}

	@Override
	protected void loadImageBitmap(String url, final ImageView imageView) {
		// On load the callback shows the bitmap or, when it is null, falls back to the default
		// drawable; a second display call for the same URL and view follows without a callback.
		UIApplication.getInstance().getImageLoader().display(url, imageView,R.drawable.big_pic_default, new ImageLoader.ImageLoadCallback() {
					@Override
					public void imageLoadFinish(ImageView imageView,Bitmap bitmap, String resultPath) {
						if (null != bitmap) {
							destorybitmap = bitmap;
							imageView.setImageBitmap(bitmap);
						} else {
							imageView.setImageResource(R.drawable.big_pic_default);
						}
					}
				});
		UIApplication.application.getImageLoader().display(url, imageView, R.drawable.big_pic_default);
	}

	@Override
	protected void recycleBitmap(String url) {
	}

	@Override
	protected void onPageScrollStateChanged(int arg0) {

	}

	// 关于按钮的回调函数
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnBack:
			finish();
			break;
		case R.id.ibtndownloadphoto:
			// A new task is created for each tap; the button is disabled during the download so
			// taps cannot overlap.
			DownloadPictureTask task = new DownloadPictureTask(url);
			task.execute();
			break;
		default:
			break;
		}
	}

	/**
	 * 下载图片异步线程
	 */
	public class DownloadPictureTask extends AsyncTask<String, String, String> {
		
		String imagePath;
		String savePath;
		
		public DownloadPictureTask(String imagePath){
			this.imagePath = imagePath;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ibtndownloadphoto.setEnabled(false);
		}
		
		@Override
		protected String doInBackground(String... params) {
			// The saved path is kept in a field and the task returns null; success is decided in
			// onPostExecute from the file itself.
			savePath = DownloadPhoto.getInStance().downloadBitampToSdcard(imagePath, PhotoActivity.this);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			ibtndownloadphoto.setEnabled(true);
			// Success means a file exists at savePath once the download step has finished.
			File f = new File(savePath);
			if(f.exists()){
				ToastView.showToast(R.string.str_download_success);
			}else{
				ToastView.showToast(R.string.str_download_failed);
			}
			
			super.onPostExecute(result);
		}
	}
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The base dispatch runs first for every event, so the pager and buttons still get
		// touches; when isTouch is true the method then returns false.
		super.dispatchTouchEvent(ev);
		boolean isConsumeTouch = false;
		if (isTouch) {
			int act = ev.getAction();
			float currentX, currentY;
			currentX = ev.getX();
			currentY = ev.getY();
			switch (act) {
			case MotionEvent.ACTION_DOWN:

				touchLastX = currentX;
				touchLastY = currentY;
				isConsumeTouch = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float deltaX = currentX - touchLastX;
				float deltaY = Math.abs(touchLastY - currentY);
				// Closes when the finger has moved over 50 px right and under 10 px vertically
				// since ACTION_DOWN, e.g. from (100, 200) to (160, 205): deltaX 60, deltaY 5, so
				// the browser closes. Leftward moves give a negative deltaX and never close.
				if (deltaX > 50 && deltaY < 10) {

					finishPhotoBrowser();

				}
				break;
			}

		} else {
			isConsumeTouch = super.dispatchTouchEvent(ev);
		}

		return isConsumeTouch;
	}

	/**
	 * finishPhotoBrowser:关闭图片详情
	 */
	private void finishPhotoBrowser() {
		finish();
		// No enter animation is played, and this screen slides out to the right.
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes with the slide-out animation and still passes to the default key
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPhotoBrowser();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
