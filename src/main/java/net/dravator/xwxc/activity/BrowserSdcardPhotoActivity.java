/*
 * Shows one image file from local storage full screen and lets the user delete it. launcher passes
 * the path and a list position to onCreate, which builds a one-item list for the base photo
 * browser. When the base class asks for a bitmap, PicLoadTask decodes the file in the background,
 * scaled to the screen size. The delete button runs DelPictureTask, which removes the file,
 * returns "state" and the original "position" to the caller, and closes the screen.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bramerel.ui.PhotoBrowserBaseActivity;
import com.bramerel.ui.PhotoEntity;

import java.util.ArrayList;

import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.media.BitmapScaleUtil;
import net.dravator.xwxc.media.MediaFileManager;

/**
 * 图片浏览器
 * 
 */
public class BrowserSdcardPhotoActivity extends PhotoBrowserBaseActivity {
	private ImageButton ibtnDel;
	private String localPath;
	/**
	 * 图片浏览器-删除图片的返回code
	 */
	public final static int BROWSER_PHOTO_REQUEST_CODE = 1;
	/**
	 * Screen size read in onCreate; PicLoadTask uses these as the bounds for scaling.
	 */
	private int width = 0;
	private int height = 0;
	/**
	 * Caller-supplied index; it selects nothing here and is only sent back in the deletion result.
	 */
	private int position = 0;

	/**
	 * 直接启动此浏览器
	 * 
	 * @param context
	 * @param localPath
	 *            本地路径
	 * @param position
	 *            position
	 */
	public static void launcher(Context context, String localPath, int position)
	{
		// The context must be an Activity, because it is cast to start for a result and to set the
		// transition; a plain Context throws ClassCastException.
		Intent intent = new Intent(context, BrowserSdcardPhotoActivity.class);		
		intent.putExtra("localPath", localPath);
		intent.putExtra("position", position);
		((Activity) context).startActivityForResult(intent,
				BROWSER_PHOTO_REQUEST_CODE);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_out);
	}

	@Override
	protected void onPageSelected(int arg0)
	{
	}

	@Override
	protected void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	protected void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);

		// Both extras are put by launcher; an intent without extras makes getExtras() return null
		// and fails here.
		localPath = getIntent().getExtras().getString("localPath");
		position = getIntent().getExtras().getInt("position");
		Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
		width = mDisplay.getWidth();
		height = mDisplay.getHeight();
		View vFootview = LayoutInflater.from(this).inflate(
				R.layout.photo_simple_bottom_layout, null);
		super.addViewfootview(vFootview);
		// The button is looked up only after the footer has been handed to the base class.
		ibtnDel = (ImageButton) this.findViewById(R.id.ibtndownloadphoto);
		ibtnDel.setBackgroundResource(R.xml.del_sdcard_photo_click);
		ibtnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				new DelPictureTask().execute();

			}
		});
		llbottominfo.setVisibility(View.GONE);
		// The adapter gets a single entry whose SERVER_DOMAIN field holds the local file path, so
		// there is only one page to swipe.
		PhotoEntity photoEntity = new PhotoEntity();
		photoEntity.setSERVER_DOMAIN(localPath);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(photoEntity);
		super.setAdapter(list);
		// Alpha 00 makes the bottom bar fully transparent.
		llBottomLayout.setBackgroundColor(Color.parseColor("#00000000"));
	}

	@Override
	protected void loadImageBitmap(String strImagePath, final ImageView image)
	{
		// strImagePath is ignored; the task always decodes localPath.
		new PicLoadTask(image).execute();
	}

	@Override
	protected void recycleBitmap(String strImagePath)
	{
	}

	@Override
	protected void onCreate()
	{
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed so the custom exit animation in back() is used.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			back();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 关闭之
	 */
	public void back()
	{
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}

	/**
	 * 删除图片
	 * 
	 * 
	 */
	public class DelPictureTask extends AsyncTask<String, String, String>
	{

		@Override
		protected void onPreExecute()
		{			
			super.onPreExecute();
			// Disabled until the delete finishes, so repeated taps cannot start more delete tasks.
			ibtnDel.setClickable(false);
		}

		@Override
		protected String doInBackground(String... params)
		{
			MediaFileManager.delCameraFile(localPath);
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			ibtnDel.setClickable(true);
			// The result must be set before back() calls finish, or the caller never receives it.
			Intent intent = new Intent();
			intent.putExtra("state", true);
			intent.putExtra("position", position);
			setResult(0, intent);
			back();
		}
	}
	
	public class PicLoadTask extends AsyncTask<String, String, Bitmap>
	{
		private ImageView imageView;

		public PicLoadTask(ImageView imageView)
		{
			this.imageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			return BitmapScaleUtil.scaleBitmap(localPath, width, height);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap)
		{
			// On a null bitmap the view keeps its old content and only a toast is shown.
			if (bitmap != null)
			{
				super.onPostExecute(bitmap);
				imageView.setImageBitmap(bitmap);
			}
			else
			{
				ToastView.showToast(R.string.str_get_photo_failed);
			}

		}
	}
}
