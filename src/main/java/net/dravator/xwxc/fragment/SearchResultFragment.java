/*
 * Shows search results for a title in a list, and keeps the fragment hidden until the first search
 * finishes. search starts RequstWebTask when the app reports a network. The listener clears the
 * adapter, fetches matches through WebResponse.findSearch, then shows either the list or the empty
 * view and calls SearchActivity.showHotSearchResult. Tapping a row records its title as a search
 * key and opens the scene detail screen. The host activity must be a SearchActivity.
 */
package net.dravator.xwxc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.xwxc.activity.MainSceneDetailActivity;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.SearchActivity;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.asyncview.RequstWebTask;
import net.dravator.xwxc.base.adapter.SimpleAdapter;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.SearchListEntity;
import net.dravator.xwxc.web.WebResponse;

public class SearchResultFragment extends Fragment implements AdapterView.OnItemClickListener{

	private ListView listView;
	private SimpleAdapter searchListAdapter;
	private String title;
	private SearchActivity searchActivity;
	private RequstWebTask requstWebTask;
	private RelativeLayout rlNotDataLayout;
	private TextView tvNotDataTxt;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search_list_layout, null);
		listView = (ListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		requstWebTask = new RequstWebTask();
		requstWebTask.setAsyncTaskLister(asyncTaskLister);
		// Binds each SearchListEntity's nsTitle to the tvHistoryKey text view of
		// search_result_item.
		searchListAdapter = new SimpleAdapter(getActivity(), R.layout.search_result_item, new int[]{R.id.tvHistoryKey}, SearchListEntity.class, new String[]{"nsTitle"});
		listView.setAdapter(searchListAdapter);
		searchActivity = (SearchActivity) getActivity();
        rlNotDataLayout = (RelativeLayout) view.findViewById(R.id.rlNotDataLayout);
        tvNotDataTxt = (TextView) view.findViewById(R.id.tvNotDataTxt);
        tvNotDataTxt.setText(R.string.str_search_no_content);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The whole fragment stays hidden until onPostExecute makes it visible.
		getView().setVisibility(View.GONE);
	}
	
	RequstWebTask.IAsyncTaskLister asyncTaskLister = new RequstWebTask.IAsyncTaskLister() {
		
		@Override
		public void onProgressUpdate(Object object) {
			
		}
		
		@Override
		public void onPreExecute() {
			searchListAdapter.clear();
		}
		
		@Override
		public List<Object> doInBackground(int currentPage) {
			// Uses the title that search stored before it started the task.
			return WebResponse.findSearch(title);
		}

		@Override
		public void onPostExecute(List<Object> t, int currPageNum,
				boolean isRefresh) {
			// Both outcomes make the fragment visible and call showHotSearchResult; a null or
			// empty result hides the list and shows the no-content view.
			if(t!= null && t.size() > 0){
				searchListAdapter.addAll(t, true);
				listView.setVisibility(View.VISIBLE);
                rlNotDataLayout.setVisibility(View.GONE);
			}else{
				listView.setVisibility(View.GONE);
                rlNotDataLayout.setVisibility(View.VISIBLE);
			}
				getView().setVisibility(View.VISIBLE);
				searchActivity.showHotSearchResult();
		}
	};
	
	/**
	 * Without a network only a toast appears, and title keeps its previous value.
	 */
	public void search(String title){
		if(UIApplication.application.isHasNetWork()){
			// set before starting the task so the background search sees it
			this.title = title;
			requstWebTask.execute();
		}else{
			ToastView.showToast(R.string.network_error);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any exception from the cast or the launches is swallowed, so a failing row does nothing.
		try {
			SearchListEntity searchListEntity = (SearchListEntity) searchListAdapter.getItem(position);
			if (searchListEntity != null) {
				searchActivity.addSearchKey(searchListEntity.getNsTitle(),true,false);
				MainSceneDetailActivity.launcher(getActivity(), "0",searchListEntity.getId(),searchListEntity.getNsTitle(),false);
			}
		} catch (Exception e) {

		}		
	}

}
