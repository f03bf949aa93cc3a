/*
 * Search picker that hands a chosen or new scene back to its caller through setResult instead of
 * opening another screen. Each edit that leaves text in the box stores it in keyword and calls
 * searchScenes. The callbacks compare the text they were sent with against the current keyword,
 * drop the answer when they differ, and show the results behind a leading create row. Tapping a
 * row finishes with RESULT_OK and the extras sceneId and title. close hides the keyboard and
 * finishes without calling setResult.
 */
package net.dravator.xwxc.activity.main.hot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.List;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.base.BaseActivity;
import net.dravator.xwxc.activity.base.WZXCApplication;
import net.dravator.xwxc.activity.main.hot.adapter.FollowOrCreateSceneActivityAdapter;
import net.dravator.xwxc.activity.main.hot.model.SceneSearchModel;
import net.dravator.xwxc.activity.webservice.api.WebServiceApi;
import net.dravator.xwxc.activity.webservice.base.ResponseListener;
import net.dravator.xwxc.activity.webservice.response.SceneSearchRes;

public class FollowOrCreateSceneActivity extends BaseActivity {

    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.ivClear)
    ImageView ivClear;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.loadMoreListView)
    ListView loadMoreListView;

    private FollowOrCreateSceneActivityAdapter adapter;
    private List<SceneSearchModel> sceneList;
    /**
     * Latest non-empty search text; it is also what the response callbacks check for staleness,
     * and emptying the box leaves it unchanged.
     */
    private String keyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_or_create_scene);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sceneList = new ArrayList<>();
        adapter = new FollowOrCreateSceneActivityAdapter();
        loadMoreListView.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every character typed sends a new request immediately.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                    keyword = s.toString();
                    searchScenes();
                } else {
                    ivClear.setVisibility(View.GONE);
                    sceneList.clear();
                    adapter.setScenes(sceneList);
                }
            }
        });
    }

    private void searchScenes() {
        // Offline, no request is made and the shown list is left as it was.
        if (!WZXCApplication.instance.isNetworkConnected()) {
            return;
        }
        // Cleared before sending, so an error answer shows the create row alone.
        sceneList.clear();
        // The check is by text, not per request. Example: requests for "a" then "ab"; an "a"
        // answer arriving after keyword became "ab" fails equals and is dropped. An older answer
        // for text equal to the current keyword again is accepted.
        final String requestKeyword = keyword;
        WebServiceApi.searchScene(new ResponseListener<SceneSearchRes>() {
            @Override
            public void onSuccess(SceneSearchRes result) {
                if (!requestKeyword.equals(keyword)) {
                    return;
                }
                // A non-"1" code updates nothing, so the adapter keeps the rows it last received.
                if (result != null && result.getCode().equals("1")) {
                    sceneList = result.getData();
                    // Both branches produce the same shape: zero or null results give a one-row
                    // list holding just the create row, and n results give n + 1 rows.
                    if (sceneList != null && sceneList.size() > 0) {
                        SceneSearchModel sceneSearchModel = new SceneSearchModel();
                        // Equal to requestKeyword here, because of the check at the top of the
                        // callback.
                        sceneSearchModel.setNsTitle(keyword);
                        sceneSearchModel.setReleaseDate("直播 点击创建");
                        sceneList.add(0, sceneSearchModel);
                        adapter.setScenes(sceneList);
                    } else {
                        // A new list is needed here because the returned data may be null.
                        sceneList = new ArrayList<>();
                        SceneSearchModel sceneSearchModel = new SceneSearchModel();
                        sceneSearchModel.setNsTitle(keyword);
                        sceneSearchModel.setReleaseDate("直播 点击创建");
                        sceneList.add(0, sceneSearchModel);
                        adapter.setScenes(sceneList);
                    }
                }
            }

            @Override
            public void onError(String error) {
                if (!requestKeyword.equals(keyword)) {
                    return;
                }
                // On failure, the create row is still offered for the current text.
                SceneSearchModel sceneSearchModel = new SceneSearchModel();
                sceneSearchModel.setNsTitle(keyword);
                sceneSearchModel.setReleaseDate("直播 点击创建");
                // Responses for an older keyword are dropped above, so the row matches the
                // keyword this request was sent with.
                sceneList.add(0, sceneSearchModel);
                adapter.setScenes(sceneList);
            }
        }, keyword);
    }

    @OnClick(R.id.tvCancel)
    void close() {
        hideKeyboard(FollowOrCreateSceneActivity.this, etSearch);
        finish();
    }

    @OnClick(R.id.ivClear)
    void clearKeyword() {
        etSearch.setText("");
    }

    @OnItemClick(R.id.loadMoreListView)
    void onItemClick(AdapterView<?> parent, int position) {
        // The keyboard is hidden before the result is set and the screen closes.
        hideKeyboard(FollowOrCreateSceneActivity.this, etSearch);
        Intent intent = new Intent();
        // the first row creates a new scene titled with the typed keyword
        if (position == 0) {
            intent.putExtra("sceneId", "");
            intent.putExtra("title", keyword);
        } else {
            SceneSearchModel sceneSearchModel = (SceneSearchModel) parent.getAdapter().getItem(position);
            // String.valueOf stores the id as a String extra, matching the empty String used for
            // the create row.
            intent.putExtra("sceneId", String.valueOf(sceneSearchModel.getId()));
            intent.putExtra("title", sceneSearchModel.getNsTitle());
        }
        // The caller receives RESULT_OK with an empty sceneId for a new scene, or the picked
        // scene's id and title.
        setResult(RESULT_OK, intent);
        finish();
        transitionBack();
    }
}
