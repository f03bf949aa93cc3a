/*
 * Shows a swipeable full-screen pager of images that arrive as one comma-separated URL string plus
 * the URL of the image to open first. onCreate splits the list and appends the third image-format
 * suffix to each base URL to build PhotoEntity items. It passes them to the base class adapter and
 * jumps to the page whose built URL equals indexUrl. onPageSelected keeps the footer's "n/total"
 * counter current, and the download button runs a DownloadPictureTask on the current page's URL. A
 * rightward swipe on the first page, the back key and the back button all close the screen through
 * finishPhotoBrowser.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.imageload.core.ImageLoader;
import com.bramerel.ui.PhotoBrowserBaseActivity;
import com.bramerel.ui.PhotoEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.R;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.DownloadPhoto;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.file.FileRwUtil;

/**
 * 大图列表浏览
 */
public class PhotoListActivity extends PhotoBrowserBaseActivity implements OnClickListener {

	/**图片对象list**/
	private List<Object> photoEntities;/** 当前图片的url */

	private String indexUrl = "";/** 所有图片url集合 */

	private String imgList = "";

	/** 返回按钮 */
	private ImageButton ibtnBack;

	/** 图片下载 */
	private ImageButton ibtndownloadphoto;/** 当前图片位置显示 */

	private TextView tvNum;
	private View footView;/** 清理bitamap */

	private Bitmap destorybitmap = null;/** x坐标 */

	private float touchLastX = 0;/** y坐标 */

	private float touchLastY = 0;

	/** 是否能够滑动 */
	protected boolean isTouch = true;

	/**
	 * 页面启动器
	 * @param context
	 * @param indexUrl 当前图片地址
	 * @param imgList 所有图片的url集合
	 */
	public static void launcher(Context context, String indexUrl, String imgList) {
		// The extra keys must match the ones onCreate reads back, and context is cast to Activity,
		// so callers must pass an Activity or the cast throws ClassCastException.
		Intent intent = new Intent(context, PhotoListActivity.class);
		intent.putExtra("indexUrl", indexUrl);
		intent.putExtra("imgList", imgList);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	@Override
	protected void onPageSelected(int position) {
		if (photoEntities != null) {
			int pageCount = photoEntities.size();
			if (pageCount == 1) {
				tvNum.setVisibility(View.GONE);
			} else {
				tvNum.setVisibility(View.VISIBLE);
				// Pages are shown 1-based, e.g. position 2 of 5 shows "3/5". With a single page
				// the counter is hidden.
				tvNum.setText((position + 1) + "/" + pageCount);
			}
		}
	}

	@Override
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	protected void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onCreate() {

		LayoutInflater mInflater = LayoutInflater.from(this);

		View headView = mInflater.inflate(R.layout.xc_photo_top_layout, null);
		this.addViewheadview(headView);

		ibtnBack = (ImageButton) this.findViewById(R.id.ibtnBack);
		ibtnBack.setOnClickListener(this);
		View llRight = findViewById(R.id.llRight);
		llRight.setVisibility(View.GONE);

		/** 底部布局相关组件 */
		footView = mInflater.inflate(R.layout.photo_simple_bottom_layout, null);
		this.addViewfootview(footView);
		ibtndownloadphoto = (ImageButton) footView.findViewById(R.id.ibtndownloadphoto);
		tvNum = (TextView) footView.findViewById(R.id.tvNum);
		ibtndownloadphoto.setOnClickListener(this);

		llbottominfo.setVisibility(View.GONE);
		llBottomLayout.setBackgroundColor(Color.parseColor("#00000000"));
		String[] urlArr = null;
		// Falls back to a built-in suffix array when the application has none; only index 2 is
		// used below, so any replacement needs at least three entries.
		String[] format = UIApplication.application.getImageFormat();
		if (format == null) {
			String[] pictureSize = { "160w_120h_1e_1c_80Q_1x.jpg", "490w_320h_1e_1c_80Q_1x_4e.jpg",
					"640w_1e_1c_80Q_1x.jpg" };
			format = pictureSize;
		}

		Intent intent = getIntent();

		if (intent == null) {
			finishPhotoBrowser();
			return;
		} else {
			// indexUrl must equal one base URL from imgList plus format[2] to be found; with no
			// match pos stays 0 and the first image is shown.
			indexUrl = intent.getStringExtra("indexUrl");
			imgList = intent.getStringExtra("imgList");
			int pos = 0;
			if (!TextUtils.isEmpty(indexUrl)) {
				photoEntities = new ArrayList<Object>();
				llbottominfo.setVisibility(View.GONE);
				// imgList is required whenever indexUrl is non-empty, because it is split here
				// without a check.
				urlArr = imgList.split(",");
				for (int i = 0; i < urlArr.length; i++) {
					// The loop does not break, so if the same URL appears twice, the later index
					// wins; e.g. "a,b,a" with indexUrl "a"+format[2] gives pos 2.
					if (indexUrl.equals(urlArr[i] + format[2])) {
						pos = i;
					}
					PhotoEntity photoEntity = new PhotoEntity();
					photoEntity.setSERVER_DOMAIN(urlArr[i] + format[2]);
					photoEntities.add(photoEntity);
				}
			} else {
				finishPhotoBrowser();
				return;
			}
			int pageCount = photoEntities.size();
			super.setAdapter(photoEntities);

			if (pageCount == 1) {
				tvNum.setVisibility(View.GONE);
			} else {
				tvNum.setVisibility(View.VISIBLE);
				// The "1/N" text is only a start value; onPageSelected(pos) right after rewrites
				// it for the real starting page.
				tvNum.setText("1/" + pageCount);

				onPageSelected(pos);
				prictureBrowseViewPager.setCurrentItem(pos);
				recycleBitmap(pos);
			}
			this.setHasAnimTitle(true);
		}
	}

	@Override
	protected void loadImageBitmap(String mSERVER_DOMAIN, ImageView imageView) {
		UIApplication.getInstance().getImageLoader()
				.display(mSERVER_DOMAIN, imageView, R.drawable.big_pic_default, new ImageLoader.ImageLoadCallback() {

					@Override
					public void imageLoadFinish(ImageView imageView, Bitmap bitmap, String imagePath) {

						// A null bitmap means the load failed, so the default large-picture
						// drawable is shown instead.
						if (bitmap != null) {
							destorybitmap = bitmap;
							imageView.setImageBitmap(bitmap);
						} else {
							imageView.setImageResource(R.drawable.big_pic_default);
						}
					}
				});
		UIApplication.application.getImageLoader().display(mSERVER_DOMAIN, imageView, R.drawable.big_pic_default);
	}

	@Override
	protected void recycleBitmap(String mSERVER_DOMAIN) {
	}

	/** 下载图片异步任务 */
	public class DownloadPictureTask extends AsyncTask<String, String, String> {

		String imagePath;
		String savePath;

		public DownloadPictureTask(String imagePath) {
			this.imagePath = imagePath;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ibtndownloadphoto.setEnabled(false);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// Runs off the UI thread; the saved path is kept in a field for onPostExecute, and the
			// returned result is always null.
			savePath = DownloadPhoto.getInStance().downloadBitampToSdcard(imagePath, PhotoListActivity.this);

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Undoes both the disable from onPreExecute and the setClickable(false) from onClick,
			// so another download can start.
			ibtndownloadphoto.setEnabled(true);
			ibtndownloadphoto.setClickable(true);
			File f = new File(savePath);
			// Success is judged only by whether a file exists at the path the downloader returned.
			if (f.exists()) {
				ToastView.showToast(R.string.str_download_success);
			} else {
				ToastView.showToast(R.string.str_download_failed);
			}
			super.onPostExecute(result);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ibtndownloadphoto:
			// Checks run in order: network first, then storage card, then the list, each failure
			// giving its own toast.
			if (UIApplication.application.isHasNetWork()) {
				boolean state = FileRwUtil.sdcardState();
				if (state) {
					if (photoEntities != null) {
						ibtndownloadphoto.setClickable(false);
						// photoEntities was filled in page order, so the pager index picks the
						// entity shown on screen.
						int index = prictureBrowseViewPager.getCurrentItem();
						PhotoEntity img = (PhotoEntity) photoEntities.get(index);
						new DownloadPictureTask(img.getSERVER_DOMAIN()).execute();
					}
				} else {
					ToastView.showToast("下载失败,存储卡不存在");
				}
			} else {
				ToastView.showToast(R.string.network_error);
			}

			break;
		case R.id.ibtnBack:
			finishPhotoBrowser();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The screen closes, but the key is still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPhotoBrowser();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When isTouch is true, the event goes to super once for its effect and the method returns
		// false.
		boolean ret = false;
		super.dispatchTouchEvent(event);
		if (isTouch) {
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchLastX = x;
				touchLastY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				float offestX = x - touchLastX;
				float offestY = Math.abs(y - touchLastY);
				// Example: down at (100,200) and move to (160,205) on page 0 gives offestX 60 > 50
				// and offestY 5 < 10, so the browser closes; leftward moves give negative offestX
				// and never trigger it.
				if (prictureBrowseViewPager.getCurrentItem() == 0 && offestX > 50.0f && offestY < 10) {
					finishPhotoBrowser();
				}
				break;
			default:
				break;
			}
		} else {
			ret = super.dispatchTouchEvent(event);
		}
		return ret;
	}

	private void finishPhotoBrowser() {
		finish();
		// Called after finish so the closing activity slides out to the right instead of using the
		// default exit animation.
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
