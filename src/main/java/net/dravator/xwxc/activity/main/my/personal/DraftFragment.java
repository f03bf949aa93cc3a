/*
 * Shows the current user's locally stored drafts in a list inside Personal2Activity. The content
 * view is inflated and bound only once and then reused across view recreation. init sets up the
 * adapter and header, reads the user id from the saved login, and starts LoadDraftsTask. That task
 * creates the DAO on the UI thread, queries drafts in the background, and then on the UI thread
 * shows either the empty state or the list.
 */
package net.dravator.xwxc.activity.main.my.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.account.AppPrefs;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.db.DraftDao;
import net.dravator.xwxc.activity.db.DraftModel;
import net.dravator.xwxc.activity.main.my.adapter.DraftFragmentAdapter;
import net.dravator.xwxc.activity.main.my.model.LoginModel;
import net.dravator.xwxc.activity.widget.NoDataView;

public class DraftFragment extends BaseFragment
{
    private View contentView;

    private Personal2Activity activity;

    /**
     * Stays "0" when no saved login model exists, so the draft query then runs with "0".
     */
    private String userId = "0";

    @BindView(R.id.lvDraft)
    ListView lvDraft;

    @BindView(R.id.noDataView)
    NoDataView noDataView;

    private View headerView;

    private DraftFragmentAdapter adapter;

    private List<DraftModel> drafts;

    private Unbinder unbinder;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a Personal2Activity.
        this.activity = (Personal2Activity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Binding and init run only on first creation. Later calls return the same view after
        // detaching it from its old parent, because a view may have only one parent.
        if (contentView == null)
        {
            contentView = inflater.inflate(R.layout.fragment_draft, null);
            unbinder = ButterKnife.bind(this, contentView);
            init();
        }
        else
        {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null)
            {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    private void init()
    {
        // initList must run first, because it sets userId and the adapter that the load task uses.
        initList();
        loadDrafts();
    }

    private void initList()
    {
        drafts = new ArrayList<>();
        adapter = new DraftFragmentAdapter();
        lvDraft.setAdapter(adapter);

        headerView = LayoutInflater.from(activity).inflate(R.layout.headview_report_personal, null);
        lvDraft.addHeaderView(headerView);

        LoginModel loginModel = AppPrefs.getLoginModel(activity);
        if (loginModel != null)
        {
            userId = String.valueOf(loginModel.getId());
        }
    }

    /**
     * The returned reference is the list held before the task runs. doInBackground later assigns a
     * new list to the field, and results reach the screen through the adapter.
     */
    public List<DraftModel> loadDrafts()
    {
        new LoadDraftsTask().execute();
        return drafts;
    }

    private void showNoData()
    {
        noDataView.setVisibility(View.VISIBLE);
        noDataView.setNoDataImage(R.drawable.iv_no_report);
        noDataView.setNoDataText("这里什么都没有～!");
        lvDraft.setVisibility(View.GONE);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart("DraftFragment");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("DraftFragment");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unbinding happens in onDestroy rather than on view teardown, so the views stay bound
        // while contentView is reused.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void refresh()
    {
        new LoadDraftsTask().execute();
    }

    @Override
    public View getScrollableView()
    {
        return lvDraft;
    }

    public class LoadDraftsTask extends AsyncTask<Void, Void, Void>
    {
        private DraftDao dbHelper;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The DAO is created in onPreExecute, on the UI thread, before doInBackground uses it.
            dbHelper = new DraftDao(WZXCApplication.instance);
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // Assigns the field on the background thread. onPostExecute reads it after the query
            // completes.
            drafts = dbHelper.listDrafts(userId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // The bound views are null after unbind, so a task that finishes after onDestroy skips
            // all view work.
            if (lvDraft == null || noDataView == null)
            {
                return;
            }
            // A null or empty result shows the empty state and hides the list. Otherwise the list
            // and both views go to the adapter.
            if (drafts == null || drafts.size() == 0)
            {
                showNoData();
            }
            else
            {
                adapter.setData(drafts, noDataView, lvDraft);
            }
        }
    }
}
