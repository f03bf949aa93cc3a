/*
 * Drives a search screen: the user types a keyword, taps a hot keyword supplied by the server, or
 * taps a past search stored locally, and matching scenes come back from a web service. onCreate
 * binds views, creates the three adapters and the history DAO, installs the text watcher, requests
 * hot keywords and loads history on a background task. A text change that leaves the box non-empty
 * calls searchScenes, and emptying it brings the hot and history panel back. Tapping a result
 * records its title in history, then opens one of three screens chosen by the result's type, and
 * this activity finishes once that screen starts.
 */
package net.dravator.xwxc.activity.main.search;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.db.HistoryDao;
import net.dravator.xwxc.activity.db.HistoryItem;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.ShareWebviewActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneDetailModel;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.hot.model.SceneSearchModel;
import net.dravator.xwxc.activity.main.my.activity.LongDraftWebViewActivity;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.util.ToastUtil;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.HotkeyRes;
import net.dravator.xwxc.activity.webservice.response.SceneDetailRes;
import net.dravator.xwxc.activity.webservice.response.SceneSearchRes;
import net.dravator.xwxc.activity.widget.AutoGridView;
import net.dravator.xwxc.activity.widget.NoDataView;

public class SearchActivity extends BaseActivity {
	/**
	 * Replaced wholesale by the server's list on a successful hot-keyword response, and the new
	 * list is handed to the adapter.
	 */
	private List<HotKeyword> hotKeywords;
	private HotSearchAdapter hotSearchAdapter;
	/**
	 * Assigned in background doInBackground methods and read on the UI thread; it stays an empty
	 * list until a history task completes.
	 */
	private List<HistoryItem> historyList;
	private HistoryDao historyDao;
	/**
	 * Latest non-empty text of the search box; searchScenes sends it, and each response compares
	 * its own snapshot against it to drop stale results.
	 */
	private String keyword;
	private List<SceneSearchModel> searchResults;
	private SearchResultAdapter searchResultAdapter;
	/**
	 * A field rather than a local because the history-insert thread and the navigation code both
	 * read it after the click handler assigns it.
	 */
	private SceneSearchModel selectedScene;

	@BindView(R.id.etKeyword) EditText etKeyword;
	@BindView(R.id.ivClear) ImageView ivClear;
	@BindView(R.id.tvCancel) TextView tvCancel;
	@BindView(R.id.llHotAndHistoryLayout) LinearLayout llHotAndHistoryLayout;
	@BindView(R.id.tvHotKeyTip) TextView tvHotKeyTip;
	@BindView(R.id.hotSearchGridView) AutoGridView hotSearchGridView;
	@BindView(R.id.tvHistoryTip) TextView tvHistoryTip;
	@BindView(R.id.llHistoryLayout) LinearLayout llHistoryLayout;
	@BindView(R.id.historySearchListView) ListView historySearchListView;
	@BindView(R.id.tvClearAllHistory) TextView tvClearAllHistory;
	@BindView(R.id.searchResultListView) ListView searchResultListView;
	@BindView(R.id.noDataView) NoDataView noDataView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Binding has to come before initAll, which touches the bound views immediately.
		ButterKnife.bind(this);
		initAll();
	}

	/**
	 * 初始化变量
	 */
	private void initAll() {
		// The adapters must exist before the watcher or the hot-keyword response can hand them
		// data.
		initAdaptersAndDao();
		initKeywordWatcher();
		loadHotKeywords();
		loadHistory();
	}

	/**
	 * 初始化数据源
	 */
	private void initAdaptersAndDao() {
		hotKeywords = new ArrayList<HotKeyword>();
		hotSearchAdapter = new HotSearchAdapter();
		hotSearchGridView.setAdapter(hotSearchAdapter);

		historyList = new ArrayList<HistoryItem>();
		historyAdapter = new HistorySearchAdapter();
		historySearchListView.setAdapter(historyAdapter);

		searchResults = new ArrayList<SceneSearchModel>();
		searchResultAdapter = new SearchResultAdapter();
		searchResultListView.setAdapter(searchResultAdapter);

		historyDao = new HistoryDao(WZXCApplication.instance);
	}

	/**
	 * 搜索框监听
	 */
	private void initKeywordWatcher() {
		etKeyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					llHotAndHistoryLayout.setVisibility(View.GONE);
					ivClear.setVisibility(View.VISIBLE);
					keyword = s.toString();
					// Puts the cursor after the text, which also covers text set programmatically
					// by hotkeySearch or historyItemClick.
					etKeyword.setSelection(keyword.length());
					searchScenes();
				} else {
					llHotAndHistoryLayout.setVisibility(View.VISIBLE);
					searchResultListView.setVisibility(View.GONE);
					noDataView.setVisibility(View.GONE);
					ivClear.setVisibility(View.GONE);
					// Emptying the backing list is enough here because the result list is hidden
					// in this branch.
					searchResults.clear();
				}
			}
		});
	}

	/**
	 * 加载热点搜索词
	 */
	private void loadHotKeywords() {
		// When offline only a toast appears, and the hot grid and its tip keep whatever visibility
		// they already had.
		if (WZXCApplication.instance.isNetworkConnected()) {
			hotKeywords.clear();
			WebServiceApi.getHotkeys(new ResponseListener<HotkeyRes>() {
				@Override
				public void onSuccess(HotkeyRes model) {
					if (model != null) {
						// A code of "1" means success and any other code shows the server's
						// message; an empty data list leaves the grid and tip unchanged.
						if (model.getCode().equals("1")) {
							if (model.getData() != null && model.getData().size() > 0) {
								tvHotKeyTip.setVisibility(View.VISIBLE);
								hotSearchGridView.setVisibility(View.VISIBLE);
								hotKeywords = model.getData();
								hotSearchAdapter.setData(hotKeywords);
							}
						} else {
							ToastUtil.showToast(model.getMessage());
						}
					} else {
						ToastUtil.showToast("程序开一个小差～!");
					}
				}

				@Override
				public void onError(String errorMsg) {
					ToastUtil.showToast(errorMsg);
				}
			});
		} else {
			ToastUtil.showToast("请检查网络是否连接上～!");
		}
	}

	/**
	 * Created in initAdaptersAndDao with the other adapters; both history tasks pass it the list
	 * together with the views it works with.
	 */
	private HistorySearchAdapter historyAdapter;

	/**
	 * 加载历史搜索记录
	 */
	private void loadHistory() {
		// The database read runs off the UI thread, and its result reaches the screen in
		// LoadHistoryTask.onPostExecute.
		new LoadHistoryTask().execute();
	}

	/**
	 * When offline this returns silently with no toast, unlike loadHotKeywords.
	 */
	private void searchScenes() {
		if (WZXCApplication.instance.isNetworkConnected()) {
			searchResults.clear();
			// Snapshot of the keyword this request is for, so the response can tell whether the
			// user has typed on since.
			final String requestKeyword = keyword;
			WebServiceApi.searchScene(new ResponseListener<SceneSearchRes>() {
				@Override
				public void onSuccess(SceneSearchRes model) {
					// Drops responses for an older keyword or ones that arrive after the box was
					// cleared. Example: typing "a" then "ab" sends two requests; if the "a" reply
					// lands last, "a" differs from keyword "ab" and it returns without touching
					// the list.
					if (!TextUtils.equals(requestKeyword, keyword) || etKeyword.getText().length() == 0) {
						return;
					}
					if (model != null) {
						if (model.getCode().equals("1")) {
							if (model.getData() != null && model.getData().size() > 0) {
								noDataView.setVisibility(View.GONE);
								searchResultListView.setVisibility(View.VISIBLE);
								searchResults = model.getData();
								searchResultAdapter.setData(searchResults);
							} else {
								// A successful reply with no items swaps the list for the no-data
								// view, with an image and message specific to search.
								searchResultListView.setVisibility(View.GONE);
								noDataView.setVisibility(View.VISIBLE);
								noDataView.setNoDataImage(R.drawable.iv_no_search_result);
								noDataView.setNoDataText("没有搜索到相关的内容\n请检查你输入的字段是否有错");
							}
						} else {
							ToastUtil.showToast(model.getMessage());
						}
					} else {
						ToastUtil.showToast("程序开一个小差～!");
					}
				}

				@Override
				public void onError(String errorMsg) {
					ToastUtil.showToast(errorMsg);
				}
			}, keyword);
		}
	}

	/**
	 * 取消清空搜索框
	 */
	@OnClick(R.id.ivClear) void clearHistory() {
		// Setting empty text fires afterTextChanged, whose empty branch restores the hot and
		// history panel; only the search box is cleared, not stored history.
		etKeyword.setText("");
	}

	/**
	 * 取消搜索
	 */
	@OnClick(R.id.tvCancel) void close() {
		hideKeyboard(this, etKeyword);
		finish();
	}

	/*清除历史记录*/
	@OnClick(R.id.tvClearAllHistory) void clearHistories() {
		new ClearHistoryTask().execute();
	}

	@OnItemClick(R.id.hotSearchGridView)
	void hotkeySearch(AdapterView<?> parent, int position) {
		// The item comes from the adapter, so it matches what the grid shows at that position.
		HotKeyword model = (HotKeyword) parent.getAdapter().getItem(position);
		// setText already fires the watcher, which searches for the raw text; the next lines
		// search again with the trimmed text, and if trimming changed it, the first reply fails
		// the stale check in searchScenes.
		etKeyword.setText(model.getKeyword());
		keyword = etKeyword.getText().toString().trim();
		searchScenes();
	}

	@OnItemClick(R.id.historySearchListView)
	void historyItemClick(AdapterView<?> parent, int position) {
		HistoryItem item = (HistoryItem) parent.getAdapter().getItem(position);
		etKeyword.setText(item.getContent());
		keyword = etKeyword.getText().toString().trim();
		searchScenes();
	}

	@OnItemClick(R.id.searchResultListView)
	void skipSceneDetailActivity(AdapterView<?> parent, int position) {
		// userId stays 0 for guests or when no login model is stored; only openSceneDetail
		// receives it, since the other two openers look the user up themselves.
		int userId = 0;
		if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
			LoginModel model = AppPrefs.getLoginModel(WZXCApplication.instance);
			if (model != null) {
				userId = model.getId();
			}
		}
		selectedScene = (SceneSearchModel) parent.getAdapter().getItem(position);
		// The duplicate check runs against historyList as last loaded by a history task, and the
		// inserts made here do not update that list.
		if (historyList != null) {
			boolean isContained = false;
			for (int i = 0; i < historyList.size(); i++) {
				if (historyList.get(i).getContent().equals(selectedScene.getNsTitle())) {
					isContained = true;
				}
			}
			if (isContained == false) {
				// The insert runs on its own thread so the database write does not block the
				// click, and navigation below does not wait for it.
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (historyDao == null) {
							historyDao = new HistoryDao(WZXCApplication.instance);
						}
						historyDao.insert(selectedScene.getNsTitle());
					}
				}).start();
			}
		} else {
			// With no loaded list the title is inserted without a duplicate check.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (historyDao == null) {
						historyDao = new HistoryDao(WZXCApplication.instance);
					}
					historyDao.insert(selectedScene.getNsTitle());
				}
			}).start();
		}
		// The type code picks the screen: "1200003" goes through openShareScene, "1200002" through
		// openArticleScene, and anything else through openSceneDetail; a null or empty type opens
		// nothing, though history was already recorded.
		String type = selectedScene.getNsType();
		if (type != null && !TextUtils.isEmpty(type)) {
			if (type.equals("1200003")) {
				openShareScene(String.valueOf(selectedScene.getId()));
			} else if (type.equals("1200002")) {
				openArticleScene(String.valueOf(selectedScene.getId()));
			} else {
				openSceneDetail(String.valueOf(userId), String.valueOf(selectedScene.getId()));
			}
		}
	}

	/**
	 * Fetches the scene detail, then starts LongDraftWebViewActivity with the detail's fields
	 * spread into extras and finishes this screen; the user id sent is "0" for guests.
	 */
	private void openArticleScene(final String sceneId) {
		if (WZXCApplication.instance.isNetworkConnected()) {
			String userId = "0";
			if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
				LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
				userId = String.valueOf(loginModel.getId());
			}
			WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
				@Override
				public void onSuccess(SceneDetailRes model) {
					if (model != null) {
						if (model.getCode().equals("1")) {
							SceneDetailModel mSceneDetailModel = model.getData();
							if (mSceneDetailModel != null) {
								// With a video the image URL stays empty and a missing thumbnail
								// falls back to a bundled grey asset; without one the image URL is
								// used unless the has-image flag is "0".
								String videoUrl = "", videoImgUrl = "", imgUrl = "";
								if (mSceneDetailModel.getNsHasVod().equals("1")) {
									videoUrl = mSceneDetailModel.getNsVodUrl();
									videoImgUrl = mSceneDetailModel.getNsVodUrlImg();
									if (TextUtils.isEmpty(videoImgUrl)) {
										videoImgUrl = "file:///android_asset/lazyload/grey.gif";
									}
								} else {
									if (!mSceneDetailModel.getNsHasImg().equals("0")) {
										imgUrl = mSceneDetailModel.getNsImgUrl();
									}
								}
								Intent intent = new Intent(SearchActivity.this, LongDraftWebViewActivity.class);
								intent.putExtra("videoUrl", videoUrl);
								intent.putExtra("videoImgUrl", videoImgUrl);
								intent.putExtra("imgUrl", imgUrl);
								intent.putExtra("content", mSceneDetailModel.getNsNewsContent());
								intent.putExtra("title", mSceneDetailModel.getNsTitle());
								intent.putExtra("releaseDate", mSceneDetailModel.getReleaseDate());
								// A missing or empty source falls back to a fixed label.
								intent.putExtra("from", (mSceneDetailModel.getNsNewsSource() == null || TextUtils.isEmpty(mSceneDetailModel.getNsNewsSource()) ? "我在现场" : mSceneDetailModel.getNsNewsSource()));
								intent.putExtra("collectState", mSceneDetailModel.getCollectionStates());
								intent.putExtra("sceneId", mSceneDetailModel.getId());
								startActivity(intent);
								transitionForward();
								SearchActivity.this.finish();
							}
						} else {
							ToastUtil.showToast(model.getMessage());
						}
					} else {
						ToastUtil.showToast("程序开一个小差～!");
					}
				}

				@Override
				public void onError(String errorMsg) {
					ToastUtil.showToast(errorMsg);
				}
			}, sceneId, userId);
		} else {
			ToastUtil.showToast("请检查网络是否连接上～!");
		}
	}

	/**
	 * Fetches the scene detail and packs it into one SceneModel, because ShareWebviewActivity
	 * takes the whole object as a single extra; the page address is a fixed base with the scene id
	 * appended.
	 */
	private void openShareScene(final String sceneId) {
		if (WZXCApplication.instance.isNetworkConnected()) {
			String userId = "0";
			if (AppPrefs.isLoggedIn(WZXCApplication.instance)) {
				LoginModel loginModel = AppPrefs.getLoginModel(WZXCApplication.instance);
				userId = String.valueOf(loginModel.getId());
			}
			WebServiceApi.getSceneDetail(new ResponseListener<SceneDetailRes>() {
				@Override
				public void onSuccess(SceneDetailRes model) {
					if (model != null) {
						if (model.getCode().equals("1")) {
							SceneDetailModel mSceneDetailModel = model.getData();
							if (mSceneDetailModel != null) {
								SceneModel mSceneModel = new SceneModel();
								mSceneModel.setId(mSceneDetailModel.getId());
								mSceneModel.setNsTitle(mSceneDetailModel.getNsTitle());
								mSceneModel.setHtmlUrl("https://app.example/wap/activityIndex.do?sceneId=" + sceneId);
								mSceneModel.setNsHasVod(mSceneDetailModel.getNsHasVod());
								// The has-image field arrives as a numeric string and is parsed to
								// an int, with null or empty becoming 0; for example "3" gives 3.
								int numImgs = mSceneDetailModel.getNsHasImg() == null || TextUtils.isEmpty(mSceneDetailModel.getNsHasImg()) ? 0 : Integer.parseInt(mSceneDetailModel.getNsHasImg());
								mSceneModel.setNsHasImg(numImgs);
								mSceneModel.setNsVodUrlImg(mSceneDetailModel.getNsVodUrlImg());
								mSceneModel.setNsImgUrl(mSceneDetailModel.getNsImgUrl());
								Intent intent = new Intent(SearchActivity.this, ShareWebviewActivity.class);
								intent.putExtra("sceneModel", mSceneModel);
								startActivity(intent);
								transitionForward();
								SearchActivity.this.finish();
							} else {
								ToastUtil.showToast("程序开一个小差～!");
							}
						} else {
							ToastUtil.showToast(model.getMessage());
						}
					} else {
						ToastUtil.showToast("程序开一个小差～!");
					}
				}

				@Override
				public void onError(String errorMsg) {
					ToastUtil.showToast(errorMsg);
				}
			}, sceneId, userId);
		} else {
			ToastUtil.showToast("请检查网络是否连接上～!");
		}
	}

	/**
	 * Needs no network request, unlike the other two openers; the detail screen gets both ids as
	 * strings and this screen finishes right away.
	 */
	private void openSceneDetail(String userId, String sceneId) {
		Intent intent = new Intent(SearchActivity.this, SceneDetailActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("sceneId", sceneId);
		startActivity(intent);
		transitionForward();
		this.finish();
	}

	/**
	 * Sets a ListView's height to the total of all its rows. Each row is built fresh from the
	 * adapter and measured with unspecified specs (0), then one divider per gap between rows is
	 * added. Example: 3 rows of 40px with a 1px divider give 120 + 1*2 = 122px. Both callers run
	 * it only when the history list is non-empty.
	 */
	public void fitListViewHeight(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int height = 0;
			int totalCount = listAdapter.getCount();
			for (int i = 0; i < totalCount; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0);
				height += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = height + listView.getDividerHeight() * (listAdapter.getCount() - 1);
			listView.setLayoutParams(params);
		}
	}

	/**
	 * Deletes the stored history, then reads it back and redraws the history section like
	 * LoadHistoryTask does.
	 */
	public class ClearHistoryTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The DAO is created on the UI thread if missing so doInBackground can rely on it.
			if (historyDao == null) {
				historyDao = new HistoryDao(WZXCApplication.instance);
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			historyDao.deleteAll();
			// Reading back after the delete lets the same post-execute logic decide visibility,
			// which normally hides the history section.
			historyList = historyDao.getAll();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (historyList != null && historyList.size() > 0) {
				llHistoryLayout.setVisibility(View.VISIBLE);
				historyAdapter.setData(historyList, historySearchListView, tvClearAllHistory, tvHistoryTip);
				// Resizing has to follow setData so the measurement uses the new rows.
				fitListViewHeight(historySearchListView);
			} else {
				llHistoryLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads stored searches off the UI thread; historyList is assigned in doInBackground and only
	 * read in onPostExecute, which runs after it on the UI thread.
	 */
	public class LoadHistoryTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (historyDao == null) {
				historyDao = new HistoryDao(WZXCApplication.instance);
			}
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			historyList = historyDao.getAll();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (historyList != null && historyList.size() > 0) {
				llHistoryLayout.setVisibility(View.VISIBLE);
				historyAdapter.setData(historyList, historySearchListView, tvClearAllHistory, tvHistoryTip);
				fitListViewHeight(historySearchListView);
			} else {
				// A null or empty result hides the whole history section, clear button included.
				llHistoryLayout.setVisibility(View.GONE);
			}
		}
	}
}
