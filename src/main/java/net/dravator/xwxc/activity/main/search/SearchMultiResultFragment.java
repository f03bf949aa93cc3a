/*
 * Shows the multi-result search page and reports it to MobclickAgent as a page while it is
 * resumed. The root view is inflated and bound only once, then reused by later onCreateView calls.
 * Before reuse it is detached from any previous parent, because a view can have only one parent.
 * onAttach casts the host to SearchActivity, so attaching to any other activity throws
 * ClassCastException, and onDestroy releases the bindings.
 */
package net.dravator.xwxc.activity.main.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.LoadingFragment;

public class SearchMultiResultFragment extends LoadingFragment {

    private View rootView;
    private Unbinder unbinder;

    private SearchActivity searchActivity;

    public SearchMultiResultFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        searchActivity = (SearchActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflating with a null parent means the layout root's layout params are not resolved
            // against the container.
            rootView = inflater.inflate(R.layout.fragment_search_multi_result, null);
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            // Without this detach, returning the cached view while it still has a parent would
            // make adding it again throw IllegalStateException.
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if (vp != null) {
                vp.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so that start and end pair up
        // around the time the page is visible.
        MobclickAgent.onPageStart("SearchMultiResultFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchMultiResultFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding waits until onDestroy because the cached rootView, and the views bound from
        // it, outlive each onDestroyView.
        unbinder.unbind();
    }

}
