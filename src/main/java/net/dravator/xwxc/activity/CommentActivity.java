/*
 * Shows the comments for one news item, lets the user post a new comment, and offers copy and
 * share actions on a touched comment through a popup. launcher or launcherForResult pass the news
 * id, title and share URL as intent extras, and initWidget reads them. initWidget also wires two
 * RequstWebTask listeners: asyncTaskLister loads pages of comments into CommentAdapter, and
 * commenttasyncTaskLister posts the text from etcommentValue. A successful post sets
 * executeResult, which reloads the list and makes finishactivity return RESULT_OK with a "comment"
 * extra. copyvalues is shared between the row touch handler and the copy and share clicks.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cache.util.ScrollListViewListener;

import java.util.List;

import net.dravator.xwxc.R;
import net.dravator.xwxc.adapter.CommentAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.PopupWindowTools;
import net.dravator.xwxc.commen.SoftKeyboardManager;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.CommentEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.umeng.UmengShareUtil;
import net.dravator.xwxc.web.WebResponse;

/**
 * 用户评论
 */
public class CommentActivity extends XwxcBaseActivity implements  View.OnClickListener,CommentAdapter.ITouchListener
{

	private ImageButton ibtnBack; 
	private TextView tvTitle;
	private UIRefreshListControlView   uiRefreshListControlView=null;
	private CommentAdapter commentAdapter=null;
	private PopupWindowTools popupWindowTools=null;
	private View popupwindowncontent=null;
	private LinearLayout llcopy=null,llshare=null;
	private Button ibnsendcomm=null;
	/**
	 * Set by ontouch and read by the copy and share branches of onClick; if a touched row has no
	 * entity, it keeps the text from the previous touch.
	 */
	private String copyvalues="";
	private EditText etcommentValue=null;
	/**
	 * News id from the intent; both the list request and the comment submission send it.
	 */
	private String nsId="";
	private RequstWebTask requstWebTask=null;
	private String title="";
	private RelativeLayout rlnodatalayout=null;
	private String shareurl="";
	private ClipboardManager cmb=null;
	private ProgressBar pbsendcomment=null;
	/**
	 * Assigned on every submission in the background step, then read by onPostExecute and
	 * finishactivity, so a later failed post sets it back to false.
	 */
	private boolean executeResult=false;
	private ImageView ivleft=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);
		initWidget();
	}
	
	/**
	 * 初始化外观类
	 */
	public void initWidget() 
	{
		// The text-only android.text.ClipboardManager is enough here because the copy action only
		// places plain comment text.
		cmb = (ClipboardManager) CommentActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);  
		pbsendcomment=(ProgressBar)findViewById(R.id.pbsendcomment);
		rlnodatalayout=(RelativeLayout)findViewById(R.id.rlnodatalayout);
		title=getIntent().getStringExtra("title");
		shareurl=getIntent().getStringExtra("shareurl");
		requstWebTask=new RequstWebTask();
		requstWebTask.setAsyncTaskLister(commenttasyncTaskLister);
		nsId=getIntent().getStringExtra("nsId");
		ivleft=(ImageView)findViewById(R.id.ivleft);
		etcommentValue=(EditText)findViewById(R.id.etcommentValue);
		etcommentValue.addTextChangedListener(new TextWatcherEvent());
		ibnsendcomm=(Button)findViewById(R.id.ibnsendcomm);
		ibnsendcomm.setOnClickListener(this);
		// The popup view is inflated once and reused for every touched row, so the copy and share
		// handlers are attached to its children only once.
		popupwindowncontent=LayoutInflater.from(this).inflate(R.layout.comment_item_popupwindown, null);
		llcopy=(LinearLayout)popupwindowncontent.findViewById(R.id.llcopy);
		llshare=(LinearLayout)popupwindowncontent.findViewById(R.id.llshare);
		//在评论中不显示新闻详情
		LinearLayout llNewsDetail=(LinearLayout)popupwindowncontent.findViewById(R.id.llNewsDetail);
		llNewsDetail.setVisibility(View.GONE);
		llcopy.setOnClickListener(this);
		llshare.setOnClickListener(this);
		
		popupWindowTools=new PopupWindowTools(this,popupwindowncontent);
		commentAdapter=new CommentAdapter(this);
		commentAdapter.setTouchListener(this);
		uiRefreshListControlView=(UIRefreshListControlView)findViewById(R.id.UINewsListView);
		uiRefreshListControlView.getListView().setAdapter(commentAdapter);
		uiRefreshListControlView.getListView().setDivider(CommentActivity.this.getResources().getDrawable(R.drawable.list_divider_line));
		uiRefreshListControlView.getListView().setDividerHeight(2);
		uiRefreshListControlView.setAsyncTaskLister(asyncTaskLister);
		ibtnBack=(ImageButton)findViewById(R.id.ibtnBack);
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		ibtnBack.setBackgroundResource(R.xml.head_back_click);
		ibtnBack.setOnClickListener(this);
		tvTitle.setText(getString(R.string.comment_value));
		uiRefreshListControlView.getListView().setOnScrollListener(new ScrollListViewListener(UIApplication.application.getImageLoader()));
		// Starts the first load through asyncTaskLister, so it must come after the adapter and
		// listener are set on uiRefreshListControlView.
		uiRefreshListControlView.headRefreshing();
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		    //提交评论
			case R.id.ibnsendcomm:
				doSubmitComment();
			break;
			//复制
			case R.id.llcopy:
				// Copies the comment chosen by the last ontouch and then closes the popup.
				cmb.setText(copyvalues);
				popupWindowTools.dismissQuickActionBar();
			break;
			//分享
			case R.id.llshare:
				popupWindowTools.dismissQuickActionBar();
				// The share gets the news title and share URL, with the touched comment's text
				// passed in two argument positions.
				UmengShareUtil.getStance(CommentActivity.this).share(false,title,copyvalues, copyvalues,shareurl, "");
			break;
			case R.id.ibtnBack:
				SoftKeyboardManager softKeyboardManager=SoftKeyboardManager.getStance();	
				// Hides the keyboard first, while etcommentValue still has a window token, and
				// only then finishes.
				softKeyboardManager.hidenSoftKeyboard(CommentActivity.this, etcommentValue.getWindowToken());
				finishactivity();	
				break;
			default:
				break;
		}
	}
	
	/**
	 * 启动页面路由
	 * @param context
	 * @param nsId
	 * @param title
	 * @param shareurl
	 */
	public static void launcher(Context context,String nsId,String title,String shareurl) 
	{
		Intent intent = new Intent(context, CommentActivity.class); 
		//新闻ID
		intent.putExtra("nsId",nsId);
		//分享URL
		intent.putExtra("shareurl", shareurl);
		//标题
		intent.putExtra("title", title);
		context.startActivity(intent);
		    ((Activity)context).overridePendingTransition(R.anim.push_left_in,R.anim.push_out);
	}
	
	
	/**
	 * 启动页面路由
	 * @param context
	 * @param nsId
	 * @param title
	 * @param shareurl
	 */
	public static void launcherForResult(Context context,String nsId,String title,String shareurl) 
	{
		Intent intent = new Intent(context, CommentActivity.class); 
		//新闻ID
		intent.putExtra("nsId",nsId);
		//分享URL
		intent.putExtra("shareurl", shareurl);
		//标题
		intent.putExtra("title", title);
		 ((Activity)context).startActivityForResult(intent, 8);
		 ((Activity)context).overridePendingTransition(R.anim.push_left_in,R.anim.push_out);
	}
	
	/**
	 * 加载评论数据
	 */
	RequstWebTask.IAsyncTaskLister  asyncTaskLister=new  RequstWebTask.IAsyncTaskLister() {
	
		@Override
		public void onProgressUpdate(Object values) {
			
		}
		
		@Override
		public void onPreExecute() {
			
		}
		
		@Override
		public List<Object> doInBackground(int curruntPageIndex) {
			// The page index is sent as a string, for example page 2 as "2", with the news id and
			// an empty third argument.
			return WebResponse.getArrayListCommMethod("20008", nsId, "", curruntPageIndex+"", CommentEntity.class);
		}
		
		@Override
		public void onPostExecute(List<Object> alObjects,int curruntPageIndex,boolean isRefresh) {
              // A refresh clears the adapter before adding rows, so a reload replaces the list
              // instead of extending it.
              if (alObjects!=null&&alObjects.size()>0) {
            	  if(isRefresh)
            		  commentAdapter.clear();
            	  commentAdapter.setList(alObjects, true);
                  rlnodatalayout.setVisibility(View.GONE);
			  }
              else
              {
            	  // A null or empty result only clears the list and shows the no-data layout on a
            	  // refresh; an empty later page leaves the rows already loaded.
            	  if(isRefresh)
            	  {
            		  commentAdapter.clear();
	            	  rlnodatalayout.setVisibility(View.VISIBLE);
            	  }
            	  
              }
		}
	};
	
	
	/**
	 * 提交评论
	 */
	RequstWebTask.IAsyncTaskLister  commenttasyncTaskLister=new  RequstWebTask.IAsyncTaskLister() {
	
		@Override
		public void onProgressUpdate(Object values) {
			
		}
		
		@Override
		public void onPreExecute() {
			  // Swapping the send button for the progress bar keeps the user from pressing send
			  // again while the request runs.
			  ibnsendcomm.setVisibility(View.GONE);
			  pbsendcomment.setVisibility(View.VISIBLE);
		}
		
		@Override
		public List<Object> doInBackground(int curruntPageIndex) {
			
			// With no logged-in user the comment is posted with userId "0".
			UserEntity userEntity=UIApplication.getInstance().getUserEntity();
			String userId ="0";
			if(userEntity!=null)
			{
				userId=userEntity.getId();
			}
			// The outcome goes into executeResult instead of the return value, because the
			// listener's return type is a list; onPostExecute reads it.
			executeResult=WebResponse.submitSuccessFlag("30005", userId, nsId, "", etcommentValue.getText().toString());
			return null;
		}
		
		@Override
		public void onPostExecute(List<Object> alObjects,int curruntPageIndex,boolean isRefresh) {
			 ibnsendcomm.setVisibility(View.VISIBLE);
			  pbsendcomment.setVisibility(View.GONE);
			  //根据提交结果提示用户
				if(executeResult)
				{
					// After a success the list reloads from the start to show the new comment, and
					// the input is cleared; ivleft is shown again because the field is now empty.
					uiRefreshListControlView.headRefreshing();
					ToastView.showToast(R.string.str_comment_success);
					etcommentValue.setText("");
					   ivleft.setVisibility(View.VISIBLE);
				}
				else
				{
					ToastView.showToast(R.string.str_comment_failed);
				}
			
		}
	};
	
	/**
	 * 提交评论
	 */
	public void    doSubmitComment()
	{
		
        // Only zero-length input is rejected; text made only of spaces is still sent.
        if (!TextUtils.isEmpty(etcommentValue.getText().toString())) 
        {
        	SoftKeyboardManager softKeyboardManager=SoftKeyboardManager.getStance();	
			softKeyboardManager.hidenSoftKeyboard(CommentActivity.this, etcommentValue.getWindowToken());
			requstWebTask.execute();
		}
        else
        {
			ToastView.showToast(R.string.str_input_comment_content);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按钮返回键，返回上一层界面
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
               // finishactivity sets the result before the activity ends; the key event is still
               // passed on to the superclass.
               finishactivity();
		}
		return super.onKeyDown(keyCode, event);
	}



	@Override
	public void finishactivity() {
		// setResult is only called after a successful post; otherwise the caller gets the default
		// result.
		if (executeResult) 
		{
			Intent intent=new Intent();
			intent.putExtra("comment", executeResult);
			setResult(RESULT_OK, intent);
		}
		super.finishactivity();
	}



	@Override
	public void ontouch(MotionEvent event, int position) 
	{
		// Selects the touched row's comment text for copy and share, then shows the popup at the
		// touch position.
		CommentEntity commentEntity=(CommentEntity)commentAdapter.getItem(position);
		if(commentEntity!=null)
		    copyvalues=commentEntity.getScComment();
		popupWindowTools.show(event, popupwindowncontent);
	}

	public   class  TextWatcherEvent implements TextWatcher 
	{
		
		/**
		 * Holds the CharSequence given to beforeTextChanged; afterTextChanged reads it.
		 */
		private CharSequence temp;
		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) 
		{
               temp=s;
		}

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) 
		{
			
		}

		@Override
		public void afterTextChanged(Editable s) 
		{
			// ivleft is visible only while that text has length zero, for example hidden after
			// typing "a" and shown again when it is deleted.
			if(temp.length()>0)
			{
				 ivleft.setVisibility(View.GONE);
			 }
			 else
			 {
				 ivleft.setVisibility(View.VISIBLE);
			 }
		}
		
	}

}
