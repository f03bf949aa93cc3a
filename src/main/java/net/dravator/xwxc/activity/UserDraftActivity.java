/*
 * Lists the user's saved drafts and shows live upload progress for them. A RequstWebTask does the
 * loading: when newsDraftId is empty it queries the database, passing the ids in the upload
 * manager's concurrent map, and when it is set it drops that one draft from the list. While the
 * screen is open and not in edit mode, an UpdateThread posts message 0 to the main-thread handler
 * once a second. The adapter then redraws the progress text that the application-wide percent
 * listener writes into it. Upload success or failure sets isReport and posts message 1 or 2, and
 * the handler turns that into a formatted toast.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Set;

import net.dravator.xwxc.R;
import net.dravator.xwxc.adapter.UserDraftListAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.commen.TextSeparateUnit;
import net.dravator.xwxc.db.impl.NewsDraftDao;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.DraftEntity;
import net.dravator.xwxc.httpupload.interfaces.ICallPercentListener;
import net.dravator.xwxc.upload.pool.UploadResultBroadCast;
import net.dravator.xwxc.upload.pool.UploadThreadManager;

/**
 * @Title:    UserDraftActivity.java
 * @Description: 用户草稿界面
 */
public class UserDraftActivity extends XwxcBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView tvTitle;
	private Button btnRight;
	private ImageButton ibtnBack;
	
	
	/**
	 * Flipped by the right button only while the list has rows, and passed to the adapter; item
	 * clicks are ignored while it is true.
	 */
	private boolean isEdit;
	
	private RelativeLayout rlNotDataLayout;
	private TextView tvNotDataTxt;
	private ListView listView;
	private UserDraftListAdapter userDraftListAdapter;
	private NewsDraftDao newsDraftDao;
	private RequstWebTask requstWebTask;
	private String newsDraftId;
	
	private UploadResultBroadCast uploadResultBroadCast;
	
	/**
	 * Loop flag of UpdateThread. It starts true because onCreate starts a thread, and each place
	 * that stops the thread sets it to false before interrupting.
	 */
	private boolean isExecute = true;
	private Handler handler = null;
	private UpdateThread updateThread = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_draft_activity);
		initWdiget();
		// Created on the main thread in onCreate, so all three message kinds are handled on the
		// main looper, where touching the adapter and views is allowed. Returning false also lets
		// Handler.handleMessage run.
		handler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 0) {
					userDraftListAdapter.notifyDataSetChanged();
				} else if (msg.what == 1) {
					String nsTitle = (String) msg.obj;
					showResult(nsTitle, R.string.fabu_report_success_format, R.string.fabu_xianchang_success_format);
				} else if (msg.what == 2) {
					String nsTitle = (String) msg.obj;
					showResult(nsTitle, R.string.fabu_report_failed_format, R.string.fabu_xianchang_failed_format);
				}
				return false;
			}
		});
		
		// currentFileTag 0 to 2 are the three images and 3 is the video. Any other value writes no
		// text but can still restart the refresh thread below.
		UIApplication.getInstance().setCallPercentListener(new ICallPercentListener() {
			
			@Override
			public void callbackPercent(String percent, int currentFileTag, String id) {
				if (currentFileTag == 0) {
					userDraftListAdapter.setMesg(id, " 图片1: " + percent);
				} else if (currentFileTag == 1) {
					userDraftListAdapter.setMesg(id, " 图片2: " + percent);
				} else if (currentFileTag == 2) {
					userDraftListAdapter.setMesg(id, " 图片3: " + percent);
				} else if (currentFileTag == 3) {
					userDraftListAdapter.setMesg(id, " 视频: " + percent);
				}
				// Success stops the refresh, so a progress callback that comes later starts a
				// fresh thread to keep redrawing it.
				if (!isExecute) {
					isExecute = true;
					updateThread = new UpdateThread();
					updateThread.start();
				}
			}
			
			@Override
			public void success(final String nsTitle, final String xcId) {
				isExecute = false;
				// The interrupt wakes the thread from its sleep; it then sees isExecute false and
				// leaves its loop.
				updateThread.interrupt();
				
				// For example, an xcId of "0" or an empty one gives false, and the success toast
				// then uses the xianchang format. failUpload checks only for empty, so "0" there
				// picks the report format.
				isReport = !TextUtils.isEmpty(xcId) && !"0".equals(xcId);
				
				final Message msg = handler.obtainMessage();
				msg.obj = nsTitle;
				msg.what = 1;
				handler.sendMessage(msg);
			}
			
			@Override
			public void vedioProcess(String progress, String id) {
				Log.e("upload", "in vedio progress user...");
				userDraftListAdapter.setVideoPro(id, " 视频: " + progress + "%");
			}
			
			@Override
			public void failUpload(final String nsTitle, final String xcId) {
				final Message msg = handler.obtainMessage();
				msg.obj = nsTitle;
				msg.what = 2;
				isReport = !TextUtils.isEmpty(xcId);
				handler.sendMessage(msg);
			}
		});
		
		updateThread = new UpdateThread();
		updateThread.start();
	}
	
	/**
	 * Depends on isReport having been set by the callback that posted the message, just before
	 * sending it.
	 */
	private void showResult(String nsTitle, int nsRes, int xcRes) {
		nsTitle = TextSeparateUnit.getReportTextLines(nsTitle);
		String formater = "";
		if (isReport) {
			formater = getResources().getString(nsRes);
		} else {
			formater = getResources().getString(xcRes);
		}
		String result = String.format(formater, nsTitle);
		ToastView.showToast(result);
	}	
	private boolean isReport = false;
	/**
	 * The cast needs an Activity context; any other Context throws ClassCastException after the
	 * activity has been started.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, UserDraftActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public void initWdiget() {
		this.tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.str_draft);
		this.ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		this.ibtnBack.setBackgroundResource(R.xml.head_back_click);
		this.ibtnBack.setOnClickListener(this);
		this.btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setText(R.string.str_edit);
		this.btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		this.listView = (ListView)findViewById(R.id.listView);
		listView.setDividerHeight(2);
		userDraftListAdapter = new UserDraftListAdapter(this, R.layout.draft_list_item, 
				new int[]{R.id.tvSaveTitle, R.id.tvSaveTime, R.id.tvSaveContent, R.id.tvError, R.id.ivEditImg, R.id.ivVideoIcon, R.id.ivImgIcon, R.id.btnSendDraft},
				DraftEntity.class, new String[]{"title", "time", "content"});
		userDraftListAdapter.setDelDraftCallBack(new UserDraftListAdapter.IDelDraftCallBack() {
			
			@Override
			public void delCallBack() {
				// Only the emptied case is handled here: the empty view replaces the list and the
				// button label goes back to edit.
				if (userDraftListAdapter.getCount() == 0) {
					rlNotDataLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					btnRight.setText(R.string.str_edit);
				}
			}
		});
		listView.setAdapter(userDraftListAdapter);

		listView.setOnItemClickListener(this);
		// Returning false leaves the touch to the ListView, so scrolling and item clicks still
		// work; a press only turns off the adapter's load animation.
		listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						userDraftListAdapter.setLoadAnim(false);
						break;
				}
				return false;
			}
		});

		rlNotDataLayout = (RelativeLayout)findViewById(R.id.rlNotDataLayout);
		tvNotDataTxt = (TextView)findViewById(R.id.tvNotDataTxt);
		tvNotDataTxt.setText(R.string.str_not_save_draft);
		
		newsDraftDao = new NewsDraftDao(this);
		
		requstWebTask = new RequstWebTask();
		requstWebTask.setAsyncTaskLister(asyncTaskLister);
		
		uploadResultBroadCast = new UploadResultBroadCast(this);
		uploadResultBroadCast.registerUploadBroadCast(new UploadResultBroadCast.IUploadResult() {
			
			@Override
			public void result(boolean success, String draftId) {
				// A success with no draft id and any failure both reach sendError with the id as
				// received.
				if (success) {
					if (!TextUtils.isEmpty(draftId)) {
						// newsDraftId switches the task to its removal branch. onPostExecute
						// clears it, so later runs, onResume included, reload the drafts.
						newsDraftId = draftId;
						requstWebTask.execute();
					} else {
						if (userDraftListAdapter != null) {
							userDraftListAdapter.sendError(draftId);
						}
					}
				} else {
					if (userDraftListAdapter != null) {
						userDraftListAdapter.sendError(draftId);
					}
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, which reloads the list unless a removal is still
		// pending.
		requstWebTask.execute();
	}
	
	public void notData() {
		rlNotDataLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}
	
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {
		@Override
		public void onProgressUpdate(Object obj) {
		}
		
		@Override
		public void onPreExecute() {
		}
		
		@Override
		public List<Object> doInBackground(int curPage) {
			// The removal branch returns null. onPostExecute drops the matching draft from the
			// adapter's backing list on the main thread, then notifies, or shows the empty view if
			// nothing is left.
			if (!TextUtils.isEmpty(newsDraftId)) {
				return null;
			} else {
				Set<String> concurrentIds = null;
				UploadThreadManager threadManager = UploadThreadManager.getInstance();
				// If the manager or its map is missing, null is passed to findDraft.
				if (threadManager != null && threadManager.concurrentHashMap != null) {
					concurrentIds = threadManager.concurrentHashMap.keySet();
				}
				return newsDraftDao.findDraft(concurrentIds);
			}
		}
		
		@Override
		public void onPostExecute(List<Object> entities, int curPage, boolean noMoreData) {
			if (!TextUtils.isEmpty(newsDraftId)) {
				int count = userDraftListAdapter.getCount();
				// Matches by id and removes only the first match, straight from the adapter's
				// backing list, so the notify below is needed to redraw it.
				for (int i = 0; i < count; i++) {
					DraftEntity data = (DraftEntity) userDraftListAdapter.getItem(i);
					if (data.getId().equals(newsDraftId)) {
						userDraftListAdapter.getAllList().remove(data);
						break;
					}
				}
				// Resetting the id returns the task to reload mode for its next run.
				newsDraftId = "";
				if (userDraftListAdapter.getCount() > 0) {
					userDraftListAdapter.notifyDataSetChanged();
				} else {
					notData();
				}
			} else {
				if (entities != null && entities.size() > 0) {
					rlNotDataLayout.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// Clearing first makes the fresh query replace the rows rather than add to
					// them.
					userDraftListAdapter.clear();
					userDraftListAdapter.addAll(entities, true);
				} else {
					notData();
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.ibtnBack:
			back();
			break;

		case R.id.btnRight:
			// With no rows the button does nothing, so edit mode can't be entered on an empty
			// list.
			if (userDraftListAdapter.getCount() > 0) {
				isEdit = !isEdit;
				// Edit mode stops the periodic refresh, and leaving it starts a new thread, since
				// a finished Thread can't be restarted.
				if (isEdit) {
					btnRight.setText(R.string.str_finish);
					isExecute = false;
					updateThread.interrupt();
				} else {
					btnRight.setText(R.string.str_edit);
					isExecute = true;
					updateThread = new UpdateThread();
					updateThread.start();
				}
				userDraftListAdapter.setEdit(isEdit);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back() so the exit animation matches the back button;
		// returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		} 

		return super.onKeyDown(keyCode, event);
	}
	
	public void back() {
		finish();
		overridePendingTransition(0, R.anim.push_right_out);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DraftEntity draftEntity = (DraftEntity) userDraftListAdapter.getItem(position);
		// Opens only outside edit mode, for drafts of type 1 whose upload status is not 4. The
		// draft reaches the next screen through the application's params map under "draft".
		if (!isEdit && draftEntity.getDraftType() == 1) {
			if (draftEntity.getUploadStatus() != 4) {
				UIApplication.application.getParams_2().put("draft", draftEntity);
				// A draft with neither a news id nor an ns id opens the scene editor; otherwise
				// the report editor opens.
				if (TextUtils.isEmpty(draftEntity.getNewsId()) && TextUtils.isEmpty(draftEntity.getNsId())) {
					SceneCreateActivity.launcher(this, "", "");
				} else {
					ResportActivity.launcher(this, "", "");
				}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the refresh loop so it no longer posts to this activity's handler.
		isExecute = false;
		updateThread.interrupt();
		uploadResultBroadCast.unRegisterUploadBroadCast();
		// Progress of uploads that go on after this screen is gone no longer reaches it.
		UIApplication.getInstance().setCallPercentListener(null);
	}
	
	/**
	 * Inner class, so it reads isExecute and handler from the activity while it runs.
	 */
	public class UpdateThread extends Thread {
		
		@Override
		public void run() {
			while (isExecute) {
				try {
					// An interrupt lands in the catch, after which the loop checks isExecute again
					// and keeps running only if it is still true.
					sleep(1000);
					handler.sendEmptyMessage(0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
}
