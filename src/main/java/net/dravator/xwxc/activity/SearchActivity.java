/*
 * Lets the user pick a search key from saved history labels or server-provided hot-key labels,
 * suggests matches from the server while typing, and hands a committed key to the embedded result
 * fragment. Text changes, label taps, suggestion taps and the search buttons all go through
 * addSearchKey, which fills the edit box and may save the key to history on a background thread. A
 * ViewFlipper holds the key-picking page (child 0) and a second page (child 1), and the back key
 * flips from page 1 to page 0 before it finishes the activity. The shared flags isShowResult,
 * isSearchAlert and staySearchUI decide what late AsyncTask results and text-watcher callbacks are
 * allowed to do.
 */
package net.dravator.xwxc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.R;
import net.dravator.xwxc.adapter.HotSearchKeyAdapter;
import net.dravator.xwxc.adapter.SearchHistoryAdapter;
import net.dravator.xwxc.adapter.SearchKeyAlertAdapter;
import net.dravator.xwxc.application.UIApplication;
import net.dravator.xwxc.commen.SoftKeyboardManager;
import net.dravator.xwxc.db.impl.SearchHistoryDao;
import net.dravator.xwxc.dialog.ToastView;
import net.dravator.xwxc.entity.SearchHistoryEntity;
import net.dravator.xwxc.entity.SearchListEntity;
import net.dravator.xwxc.fragment.SearchResultFragment;
import net.dravator.xwxc.web.WebResponse;
import net.dravator.xwxc.widget.RowGroup;

/**
 * Registers itself as the click listener for the back button, the search button, the search icon
 * and the clear icon, and dispatches on view id in onClick.
 */
public class SearchActivity extends XwxcBaseActivity implements View.OnClickListener
{

    private TextView tvTitle;
    private ImageButton ibtnBack;// 返回按钮
    private Button btnSearch;// 搜索按钮
    private EditText etSearchKey;// 搜索关键字
    private ImageView ivSearch;// 搜索按钮
    private ImageView ivDelKey;// 删除搜索关键字
    private ViewFlipper vfSearchLayout;
    /**
     * Written on background threads by AddSearchHistoryTask and by the history mode of
     * SearchHistoryTask, then read in their onPostExecute to rebuild the history adapter and
     * labels.
     */
    private List<Object> alHistorys = null;
    private List<Object> alHotKeys = null;
    private RowGroup historySearchRowGroup;
    private RowGroup hotSearchRowGroup;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Latest text captured in onTextChanged and read in afterTextChanged, which decides from it
     * whether to hide the popup or fetch suggestions.
     */
    private String changeSearchKey = "";
    /**
     * Starts false so the first SearchHistoryTask, run from initWdiget, loads local history; every
     * SearchHistoryTask sets it to true at the end, so later runs started by typing query server
     * suggestions instead.
     */
    private boolean isSearchAlert = false;
    /**
     * True once a key is committed by a search or a suggestion tap; while true, text changes start
     * no suggestion fetch and arriving suggestions are hidden. History labels, hot labels and
     * showHotSearchKey set it back to false.
     */
    private boolean isShowResult = false;
    private Animation animRightIn;
    private Animation animLeftOut;
    private Animation animLeftIn;
    private Animation animRightOut;
    private SearchHistoryAdapter searchHistoryAdapter;
    private HotSearchKeyAdapter hotSearchKeyAdapter;
    private SearchKeyAlertAdapter searchKeyAlertAdapter;
    private SearchResultFragment searchListFragment;

    private SoftKeyboardManager softKeyboardManager;
    private SearchHistoryDao searchHistoryDao;

    private ListView searchAlertlistView;
    private RelativeLayout rlSearchAlertLayout;
    /**
     * Records which flipper page the last search started from (true for page 0);
     * showHotSearchResult flips forward only when it is true.
     */
    private boolean staySearchUI = false;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWdiget, because initWdiget looks up every view by id.
        setContentView(R.layout.search_activity);
        initWdiget();
    }

    /**
     * The context is cast to Activity to apply the transition, so a non-Activity context throws
     * ClassCastException after the activity has already been started.
     */
    public static void launcher(Context context)
    {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);

    }

    public void initWdiget()
    {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.str_search);
        ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
        ibtnBack.setOnClickListener(this);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);
        btnSearch.setText(R.string.str_search);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivSearch.setOnClickListener(this);
        ivDelKey = (ImageView) findViewById(R.id.ivDelKey);
        ivDelKey.setOnClickListener(this);

        etSearchKey = (EditText) findViewById(R.id.etSearchKey);
        etSearchKey.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                // afterTextChanged receives no new text of its own here, so the current text is
                // stored in a field for it.
                changeSearchKey = s.toString();

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

                // An empty box hides both the clear icon and the suggestion popup.
                if (TextUtils.isEmpty(changeSearchKey))
                {
                    ivDelKey.setVisibility(View.GONE);
                    rlSearchAlertLayout.setVisibility(View.GONE);
                }
                else
                {

                    // Setting isShowResult before calling addSearchKey keeps the resulting setText
                    // from starting a fetch. Example: the search button sets it to true and then
                    // writes "tea" into the box, so no suggestions are requested.
                    if (!isShowResult)
                    {
                        isShowResult = false;
                        ivDelKey.setVisibility(View.VISIBLE);
                        // Suggestions need the network; unlike the hot-key load, no toast is shown
                        // when it is missing.
                        if (UIApplication.application.isHasNetWork())
                        {
                            // Once the first run has finished, isSearchAlert is true, so this run
                            // queries server suggestions for the trimmed text.
                            new SearchHistoryTask().execute();
                        }

                    }

                }

            }
        });
        historySearchRowGroup = (RowGroup) findViewById(R.id.historySearchRowGroup);
        hotSearchRowGroup = (RowGroup) findViewById(R.id.hotSearchRowGroup);
        // A measured height of 0 means the hot labels are not laid out yet, so the listener keeps
        // waiting. At the first positive height it fixes the row group to that height and removes
        // itself, so the height is set once.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener()
        {

            @Override
            public void onGlobalLayout()
            {
                int height = hotSearchRowGroup.getCountHeight();
                if (height > 0)
                {
                    LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) hotSearchRowGroup.getLayoutParams();
                    layoutParams.height = height;
                    hotSearchRowGroup.setLayoutParams(layoutParams);
                    hotSearchRowGroup.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
                }
            }
        };
        hotSearchRowGroup.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // The DAO must exist before the SearchHistoryTask below, whose background step reads
        // history through it.
        searchHistoryDao = new SearchHistoryDao(this);
        // Hot keys come from the server and are only requested with a network; local history is
        // loaded in either case.
        if (UIApplication.application.isHasNetWork())
        {
            new HotSearchKeyTask().execute();
        }
        else
        {
            ToastView.showToast(R.string.network_error);
        }
        new SearchHistoryTask().execute();

        // The right-in and left-out pair animates the forward flip in showHotSearchResult; the
        // left-in and right-out pair animates the backward flip in showHotSearchKey.
        animRightIn = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.push_left_in);
        animLeftOut = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.push_left_out);
        animLeftIn = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.push_right_in);
        animRightOut = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.push_right_out);
        vfSearchLayout = (ViewFlipper) findViewById(R.id.vfSearchLayout);

        // The result fragment is declared in the layout, and the search buttons call search(key)
        // on it.
        searchListFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.searchListFragment);
        softKeyboardManager = SoftKeyboardManager.getStance();
        searchAlertlistView = (ListView) findViewById(R.id.searchAlertlistView);
        rlSearchAlertLayout = (RelativeLayout) findViewById(R.id.rlSearchAlertLayout);
        // The adapter starts empty; SearchHistoryTask fills it through setFilterKey when
        // suggestions arrive.
        searchKeyAlertAdapter = new SearchKeyAlertAdapter(SearchActivity.this, R.layout.search_alert_item, new int[] { R.id.tvHistoryKey }, SearchHistoryEntity.class, new String[] { "hkKeys" });
        searchAlertlistView.setAdapter(searchKeyAlertAdapter);
        searchAlertlistView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The popup is hidden first, so it closes even if reading the tapped item fails.
                rlSearchAlertLayout.setVisibility(View.GONE);
                try
                {

                    SearchListEntity searchListEntity = (SearchListEntity) searchKeyAlertAdapter.getItem(position);

                    if (searchListEntity != null)
                    {

                        // isShowResult is set before addSearchKey so that the setText inside it
                        // starts no new suggestion fetch. The title is then saved to history, and
                        // the detail screen is opened with the item's id.
                        isShowResult = true;
                        addSearchKey(searchListEntity.getNsTitle(), true, true);
                        MainSceneDetailActivity.launcher(SearchActivity.this, "0", searchListEntity.getId(), "", false);
                    }

                }
                catch (Exception ex)
                {

                }

            }
        });
    }

    /**
     * isAddEdit writes the key into the box and moves the cursor to its end; isAddHistory saves
     * the key only when it is non-empty. Example: ("tea", true, true) shows "tea" with the cursor
     * at 3, then saves it in the background. A null key with isAddEdit makes key.length() throw,
     * the catch absorbs it, and nothing is saved.
     */
    public void addSearchKey(String key, boolean isAddHistory, boolean isAddEdit)
    {
        try
        {

            if (isAddEdit)
            {
                etSearchKey.setText(key);
                etSearchKey.setSelection(key.length());
            }

            if (!TextUtils.isEmpty(key))
            {
                if (isAddHistory)
                {
                    new AddSearchHistoryTask(key).execute();
                }
            }
        }
        catch (Exception ex)
        {

        }

    }

    /**
     * Saves one key, and afterwards the history adapter and labels show the list that addhistory
     * returns.
     */
    public class AddSearchHistoryTask extends AsyncTask<Void, Void, Void>
    {

        public String key;

        public AddSearchHistoryTask(String key)
        {
            this.key = key;

        }

        @Override
        protected Void doInBackground(Void... params)
        {
            alHistorys = searchHistoryDao.addhistory(key);
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            // The adapter is created on the first save when none exists yet; after that its
            // contents are replaced so the same instance stays in use.
            if (searchHistoryAdapter == null)
            {
                addSearchHistoryAdapter();
            }
            else
            {
                searchHistoryAdapter.clear();
                searchHistoryAdapter.addAll(alHistorys, true);
            }

            addHistoryKeyLabel();

        }
    }

    /**
     * Loads the hot keys from the server and turns each one into a label in the hot row group.
     * Nothing is built when the list is null or empty.
     */
    public class HotSearchKeyTask extends AsyncTask<Void, Void, Void>
    {

        @Override
        protected Void doInBackground(Void... params)
        {
            alHotKeys = WebResponse.hotSearchKey();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);
            int size;
            if (alHotKeys != null)
            {
                size = alHotKeys.size();
                if (size > 0)
                {
                    hotSearchKeyAdapter = new HotSearchKeyAdapter(SearchActivity.this, R.layout.search_history_item, new int[] { R.id.tvHistoryKey }, SearchHistoryEntity.class, new String[] { "hkKeys" });
                    hotSearchKeyAdapter.setOnEventListenerCallBack(new SearchHistoryAdapter.IOnEventListenerCallBack()
                    {

                        @Override
                        public void onClickListener(View view, int position, Object dataItem)
                        {

                            // Tapping a hot label fills the box without saving it to history.
                            // Because isShowResult is false, the text watcher then fetches
                            // suggestions for it.
                            isShowResult = false;
                            SearchHistoryEntity searchHistoryEntity = (SearchHistoryEntity) hotSearchKeyAdapter.getItem(position);
                            addSearchKey(searchHistoryEntity.getHkKeys(), false, true);
                        }
                    });
                    hotSearchKeyAdapter.addAll(alHotKeys, true);
                    // getView is called with null convertView and parent, so each label is a fresh
                    // view added directly to the row group.
                    for (int i = 0; i < size; i++)
                    {
                        hotSearchRowGroup.addView(hotSearchKeyAdapter.getView(i, null, null));
                    }

                    sendUpdateUI(2);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivDelKey:

                etSearchKey.setText("");
                showHotSearchKey();
                rlSearchAlertLayout.setVisibility(View.GONE);
                break;
            case R.id.ibtnBack:
                back();
                break;
            case R.id.btnSearch:
            case R.id.ivSearch:

                // Both pages run the same search steps; only staySearchUI differs, true from page
                // 0 and false from page 1. The key is trimmed first, so input of only spaces
                // counts as empty and shows the toast.
                int index = vfSearchLayout.getDisplayedChild();
                String key = etSearchKey.getText().toString().trim();
                if (index == 0)
                {

                    if (!TextUtils.isEmpty(key))
                    {
                        isShowResult = true;
                        staySearchUI = true;
                        rlSearchAlertLayout.setVisibility(View.GONE);
                        addSearchKey(key, true, true);
                        searchListFragment.search(key);
                        // The keyboard is hidden only after a search has started, so it stays open
                        // when the input is empty.
                        softKeyboardManager.hidenSoftKeyboard(this, etSearchKey.getWindowToken());
                    }
                    else
                    {
                        ToastView.showToast(R.string.str_input_key_null);
                    }

                }
                else if (index == 1)
                {

                    if (!TextUtils.isEmpty(key))
                    {
                        isShowResult = true;
                        staySearchUI = false;
                        rlSearchAlertLayout.setVisibility(View.GONE);
                        addSearchKey(key, true, true);
                        searchListFragment.search(key);
                        softKeyboardManager.hidenSoftKeyboard(this, etSearchKey.getWindowToken());
                    }
                    else
                    {
                        ToastView.showToast(R.string.str_input_key_null);
                    }

                }

                break;
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hides the suggestion popup when the activity pauses.
        rlSearchAlertLayout.setVisibility(View.GONE);
    }

    /**
     * Runs in one of two modes chosen by isSearchAlert: on the first run it loads local history,
     * and on later runs it fetches server suggestions for the key in the box.
     */
    public class SearchHistoryTask extends AsyncTask<Void, Void, Void>
    {
        ArrayList<Object> objects;

        String key;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The key is read from the EditText in onPreExecute, on the UI thread, and only that
            // copy is used in the background step.
            key = etSearchKey.getText().toString().trim();

        }

        @Override
        protected Void doInBackground(Void... params)
        {
            if (isSearchAlert)
            {

                objects = WebResponse.findSearchAlert(key);
            }
            else
            {
                alHistorys = searchHistoryDao.findAllHistory();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            super.onPostExecute(result);

            if (isSearchAlert)
            {

                // A stale result is dropped. Example: the user types "ca" and then "cat"; when the
                // "ca" suggestions arrive the box holds "cat", so the popup is hidden. It is also
                // hidden when a key was committed meanwhile or the list is empty.
                if (objects != null && objects.size() > 0 && !isShowResult && key.equals(etSearchKey.getText().toString().trim()))
                {

                    searchKeyAlertAdapter.setFilterKey(false, key, objects, true);
                    rlSearchAlertLayout.setVisibility(View.VISIBLE);

                }
                else
                {
                    rlSearchAlertLayout.setVisibility(View.GONE);
                }

            }
            else
            {
                // In history mode a fresh adapter and fresh labels are built only when history is
                // non-empty.
                if (alHistorys != null && alHistorys.size() > 0)
                {
                    addSearchHistoryAdapter();
                    addHistoryKeyLabel();
                }
            }

            // Set after every run, including the suggestion runs, so from then on every run is a
            // suggestion query.
            isSearchAlert = true;
        }
    }

    /* 显示热门搜索词 */
    public void showHotSearchKey()
    {

        // Only acts on page 1: it flips back with the reverse animations, clears isShowResult so
        // typing can fetch suggestions again, schedules the history height refresh and shows the
        // clear icon again if text remains.
        int index = vfSearchLayout.getDisplayedChild();
        if (index != 0)
        {

            vfSearchLayout.setInAnimation(animLeftIn);
            vfSearchLayout.setOutAnimation(animRightOut);
            vfSearchLayout.showPrevious();
            isShowResult = false;
            sendUpdateUI(1);
            if (!TextUtils.isEmpty(etSearchKey.getText().toString()))
            {
                ivDelKey.setVisibility(View.VISIBLE);
            }
        }

    }

    /* 显示搜索结果 */
    public void showHotSearchResult()
    {

        // Flips forward only when the last search was started from page 0.
        if (staySearchUI)
        {
            vfSearchLayout.setInAnimation(animRightIn);
            vfSearchLayout.setOutAnimation(animLeftOut);
            vfSearchLayout.showNext();
        }

    }

    /**
     * Reads alHistorys, so that list must be loaded before this is called. Tapping a history label
     * refills the box without saving the key again.
     */
    public void addSearchHistoryAdapter()
    {

        searchHistoryAdapter = new SearchHistoryAdapter(SearchActivity.this, R.layout.search_history_item, new int[] { R.id.tvHistoryKey }, SearchHistoryEntity.class, new String[] { "hkKeys" });
        searchHistoryAdapter.addAll(alHistorys, true);
        searchHistoryAdapter.setOnEventListenerCallBack(new SearchHistoryAdapter.IOnEventListenerCallBack()
        {

            @Override
            public void onClickListener(View view, int position, Object dataItem)
            {

                isShowResult = false;
                SearchHistoryEntity searchHistoryEntity = (SearchHistoryEntity) searchHistoryAdapter.getItem(position);
                addSearchKey(searchHistoryEntity.getHkKeys(), false, true);

            }
        });
    }

    /* 增加历史词条 */
    public void addHistoryKeyLabel()
    {

        // Requires searchHistoryAdapter to exist. All old labels are removed before every entry is
        // re-added, so repeated calls do not duplicate labels.
        int size = searchHistoryAdapter.getCount();
        historySearchRowGroup.removeAllViews();
        for (int i = 0; i < size; i++)
        {

            historySearchRowGroup.addView(searchHistoryAdapter.getView(i, null, null));
        }

        sendUpdateUI(1);

    }

    /**
     * For message 1, sets the history row group height to its content height when that height is
     * positive, so the group matches its labels.
     */
    Handler UpdateHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {
                int height = historySearchRowGroup.getCountHeight();
                if (height > 0)
                {

                    LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) historySearchRowGroup.getLayoutParams();
                    layoutParams.height = historySearchRowGroup.getCountHeight();
                    historySearchRowGroup.setLayoutParams(layoutParams);

                }

            }
        }

    };

    public void sendUpdateUI(int flag)
    {
        // The 500 ms delay gives newly added labels time to lay out before the handler reads
        // getCountHeight.
        UpdateHandler.sendEmptyMessageDelayed(flag, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        // The back key returns from page 1 to page 0 instead of leaving, and finishes the activity
        // on page 0. Returning true consumes it, and every other key goes to the superclass.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {

            if (vfSearchLayout.getDisplayedChild() == 1)
            {
                showHotSearchKey();
            }
            else
            {
                back();
            }
        }
        else
        {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;

    }

    public void back()
    {
        // The exit animation is set right after finish so that the closing screen uses it.
        finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }

}
