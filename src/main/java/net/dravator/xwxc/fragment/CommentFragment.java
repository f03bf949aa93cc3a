/*
 * Shows the comments of one item, identified by nsId, inside MainSceneDetailActivity, and sends
 * new ones. UIRefreshListControlView drives loading through asyncTaskLister: doInBackground
 * fetches a page of CommentEntity objects from WebResponse starting at a result index, and
 * onPostExecute fills or clears CommentAdapter and toggles the empty-state layout. Touching a row
 * stores its text and opens a popup whose copy button puts that text on the clipboard.
 * doSubmitComment posts a comment in the background behind a progress dialog and, on success,
 * inserts it into the list locally instead of reloading. onActivityCreated relies on the views
 * that onCreateView finds through initWidget.
 */
package net.dravator.xwxc.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cache.util.ScrollListViewListener;

import java.util.List;

import net.dravator.xwxc.activity.MainSceneDetailActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.adapter.CommentAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.asyncview.UIRefreshListControlView;
import net.dravator.xwxc.commen.PopupWindowTools;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.CommentEntity;
import net.dravator.xwxc.entity.UserEntity;
import net.dravator.xwxc.web.WebResponse;

public class CommentFragment extends Fragment implements View.OnClickListener, CommentAdapter.ITouchListener 
{
    private TextView tvNotDataTxt = null;
    private ImageView ivCopy = null;
    private ProgressDialog progressDialog;
    private UIRefreshListControlView uiRefreshListControlView = null;	 
    private CommentAdapter commentAdapter = null;
    private PopupWindowTools popupWindowTools = null;
    private View popupwindowncontent = null;
    /**
     * Holds the text of the last touched comment; it keeps the previous value if the touched row
     * has no entity.
     */
    private String copyvalues = "";
    /**
     * Set in onActivityCreated by casting the host activity, so this fragment only works inside
     * MainSceneDetailActivity.
     */
    private MainSceneDetailActivity sceneDetailActivity;
    private String nsId = "";
    private RelativeLayout rlNotDataLayout = null;
    private ClipboardManager cmb = null;
    
    /**
     * With this constructor no arguments are set, so nsId stays "" unless arguments are supplied
     * some other way.
     */
    public CommentFragment(){
        
    }
    
    public CommentFragment(String nsId){
        this.nsId = nsId;
        // Kept as an argument too, so a fragment the system re-creates gets it back.
        Bundle args = new Bundle();
        args.putString("nsId", nsId);
        setArguments(args);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Reloads nsId from the arguments on every view creation, so a re-created fragment gets
        // the id the other constructor saved.
        if (getArguments() != null) {
            nsId = getArguments().getString("nsId");
        }
        // Inflated with a null parent, so the layout_* attributes of the layout's root view are
        // not applied against container.
        View view = inflater.inflate(R.layout.pullrefresh_list_layout,null);
        initWidget(view);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws ClassCastException if the host is any other activity type.
        sceneDetailActivity = (MainSceneDetailActivity) getActivity();
        cmb = (ClipboardManager)sceneDetailActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        popupwindowncontent = LayoutInflater.from(sceneDetailActivity).inflate(R.layout.scene_news_copy_layout, null);
        ivCopy = (ImageView) popupwindowncontent.findViewById(R.id.ivCopy);
        ivCopy.setOnClickListener(this);
        // The popup wraps the copy layout inflated just above; ontouch shows that same view and
        // onClick dismisses it.
        popupWindowTools = new PopupWindowTools(sceneDetailActivity, popupwindowncontent);
        commentAdapter = new CommentAdapter(sceneDetailActivity);
        commentAdapter.setFontSize(true);
        commentAdapter.setTouchListener(this);
        // The adapter and listener are attached before headRefreshing is called at the end, so the
        // first load has somewhere to put its rows.
        uiRefreshListControlView.getListView().setAdapter(commentAdapter);
        uiRefreshListControlView.getListView().setDivider(getResources().getDrawable(R.drawable.list_divider_line));
        uiRefreshListControlView.getListView().setDividerHeight(2);
        uiRefreshListControlView.setAsyncTaskLister(asyncTaskLister);
        uiRefreshListControlView.getListView().setOnScrollListener(new ScrollListViewListener(UIApplication.application.getImageLoader()));
        uiRefreshListControlView.headRefreshing();
    }
    
    private void initWidget(View view) {
        rlNotDataLayout = (RelativeLayout) view.findViewById(R.id.rlNotDataLayout);
        tvNotDataTxt = (TextView) view.findViewById(R.id.tvNotDataTxt);
        uiRefreshListControlView = (UIRefreshListControlView) view.findViewById(R.id.UINewsListView);   
    }
    
    
    RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {
         @Override
         public void onProgressUpdate(Object values) {
         }
         
         @Override
         public void onPreExecute() {
         }
         
         @SuppressWarnings("unchecked")
         @Override
         public List<Object> doInBackground(int startResultId) {
            // startResultId is sent as a string; the untyped list is returned as is and the rows
            // are later read back as CommentEntity.
            return WebResponse.getArrayListCommMethod("20008", nsId,"",startResultId+"",CommentEntity.class);
         }
         
         @Override
         public void onPostExecute(List<Object> alObjects, int startResultId,boolean needReloadManyData) {
        	 // On a non-empty page, a reload first empties the adapter; without the reload flag
        	 // the adapter is not cleared before setList receives the new rows.
        	 if( (alObjects != null) && (alObjects.size()>0) ){
        		 if(needReloadManyData ){
                  	commentAdapter.clear();
              }
             commentAdapter.setList(alObjects, true);
              rlNotDataLayout.setVisibility(View.GONE);
          }else{
              // An empty or null page clears the list and shows the "no comment" message only on a
              // reload from the first result: startResultId 1 with needReloadManyData true. Any
              // later empty page leaves the rows already shown.
              if(needReloadManyData && startResultId==1){
                  commentAdapter.clear();
                  rlNotDataLayout.setVisibility(View.VISIBLE);
                  tvNotDataTxt.setText(R.string.str_no_comment);
              }   
          }   
         }
    };
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.ivCopy:
            // Copies whatever ontouch stored last, then closes the popup.
            cmb.setText(copyvalues);
            popupWindowTools.dismissQuickActionBar();
            break;
        }
        
    }

    @Override
    public void ontouch(MotionEvent event, int position) {
        // The row's entity is cast from the adapter; if it is null the popup still opens, and
        // copying then uses the previous text.
        CommentEntity commentEntity = (CommentEntity) commentAdapter.getItem(position);
        if (commentEntity != null) {
            copyvalues = commentEntity.getScComment();
        }
        popupWindowTools.show(event,popupwindowncontent);
    }
    
    
    private void showProgress(int resid) {
		// The dialog is created once, with the first message, and later calls only show it again,
		// so a different resid has no effect after the first call.
		if (progressDialog == null && sceneDetailActivity != null) {
			progressDialog = ProgressDialog.show(
					sceneDetailActivity, "",
					sceneDetailActivity.getString(resid), true, false);
		} else if (progressDialog != null) {
			progressDialog.show();
		}
	}
    
    private void hideProgress(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
    
    /**
     * Builds a local entry with the R.string.str_just text as its date; without a logged-in user
     * it gets the generic user name and an empty head image.
     */
    private void manualAddComment(UserEntity userEntity, String comment){
        CommentEntity commentEntity = new CommentEntity();
        commentEntity.setCreateDate(getString(R.string.str_just));
        commentEntity.setScComment(comment);
        if(userEntity != null){
            commentEntity.setUiName(userEntity.getUiName());
            commentEntity.setUiHeadImage(userEntity.getUiHeadImage());
        }else{
            commentEntity.setUiName(getString(R.string.xc_user));
            commentEntity.setUiHeadImage("");
        }
        boolean addcomment = commentAdapter.addCommentData(commentEntity);
        // The empty-state layout is hidden only when the adapter reports the comment was added and
        // the layout was visible.
        if(addcomment && rlNotDataLayout.getVisibility() == View.VISIBLE ){
            rlNotDataLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * A new task is created for each call, because an AsyncTask instance can be executed only
     * once.
     */
    public void doSubmitComment(String comment) {
    	new SendCommentAsyncTask().execute(comment);
	}
    class SendCommentAsyncTask extends AsyncTask<String, Void, Boolean> {

    	private UserEntity userEntity;
    	private String comment = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(R.string.str_sending_comment);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// comment and userEntity are kept as fields so onPostExecute can pass them to
			// manualAddComment.
			comment = params[0];
			userEntity = UIApplication.getInstance().getUserEntity();
			// A visitor without a user entity is sent as "0", the same id
			// SharedPreferencesDao.getUserId falls back to.
			String uid = "0";
			if(userEntity != null){
				uid = userEntity.getId();
			}
			return WebResponse.submitSuccessFlag(
					"30005", uid,nsId,"",comment);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			hideProgress();
			// On success, the toast comes first, then the activity's input view is told the submit
			// finished, then the comment is added locally; on failure nothing is added.
			if (result) {
				ToastView.showToast(R.string.str_comment_success);
				sceneDetailActivity.getCommentInputView().submitFinish();
				manualAddComment(userEntity,comment);
			} else {
				ToastView.showToast(R.string.str_comment_failed);
			}
		}
	}
}
