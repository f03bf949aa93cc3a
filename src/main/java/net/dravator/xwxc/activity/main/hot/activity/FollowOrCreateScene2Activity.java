/*
 * Lets the user type a keyword and searches scenes over the network on every edit. Results are
 * listed behind a leading row that offers to create a new scene with the searched text. initView
 * attaches the adapter and a text watcher, and the watcher drives searchScenes. The callbacks use
 * the counter searchSeq to drop answers from requests that a later search or an emptied box has
 * superseded. Tapping a row opens CreateSceneOrReportActivity with an empty sceneId for the
 * leading row, or with the picked scene's id and title otherwise.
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

public class FollowOrCreateScene2Activity extends BaseActivity {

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
     * keyword holds the latest non-empty text; emptying the box does not reset it.
     */
    private String keyword, videoPath = "", videoImagePath = "";
    /**
     * Advanced for each request sent and each time the box empties. A callback whose captured
     * number no longer equals it is stale. Example: typing "a" then "ab" sends requests 1 and 2;
     * if request 1 answers last, 1 != 2 and its answer is ignored.
     */
    private int searchSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_or_create_scene);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            videoPath = getIntent().getStringExtra("videoPath");
            videoImagePath = intent.getStringExtra("videoImagePath");
        }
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
                // Every non-empty change, including each typed character, sends a request at once,
                // with no delay between keystrokes.
                if (s.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                    keyword = s.toString();
                    searchScenes();
                } else {
                    ivClear.setVisibility(View.GONE);
                    // Bumping the counter makes any request still in flight discard its answer, so
                    // a late response cannot refill the emptied list.
                    searchSeq++;
                    sceneList.clear();
                    adapter.setScenes(sceneList);
                }
            }
        });
    }

    private void searchScenes() {
        // With no network, nothing is sent and the list keeps its contents. searchSeq is not
        // advanced either, so an earlier request that answers later is still shown.
        if (!WZXCApplication.instance.isNetworkConnected()) {
            return;
        }
        // Each request captures its own number and text, so the callbacks compare against whatever
        // is current when they run.
        final int seq = ++searchSeq;
        final String searchedKeyword = keyword;
        // Emptying the list first means an error or a non-"1" response ends with the create row
        // alone.
        sceneList.clear();
        WebServiceApi.searchScene(new ResponseListener<SceneSearchRes>() {
            @Override
            public void onSuccess(SceneSearchRes result) {
                if (seq != searchSeq) {
                    return;
                }
                if (result != null && result.getCode().equals("1")) {
                    sceneList = result.getData();
                }
                // Only the newest request's response is shown, and its create row carries the
                // text that was searched.
                SceneSearchModel sceneSearchModel = new SceneSearchModel();
                sceneSearchModel.setNsTitle(searchedKeyword);
                sceneSearchModel.setReleaseDate("新直播 点击创建");
                // Inserted at index 0 because onItemClick treats position 0 as the create action.
                sceneList.add(0, sceneSearchModel);

                adapter.setScenes(sceneList);
            }

            @Override
            public void onError(String error) {
                if (seq != searchSeq) {
                    return;
                }
                // On failure, the list is still shown with just the create row, so creating a
                // scene remains possible.
                SceneSearchModel sceneSearchModel = new SceneSearchModel();
                sceneSearchModel.setNsTitle(searchedKeyword);
                sceneSearchModel.setReleaseDate("新直播 点击创建");
                sceneList.add(0, sceneSearchModel);

                adapter.setScenes(sceneList);
            }
        }, keyword);
    }

    @OnClick(R.id.tvCancel)
    void close() {
        hideKeyboard(FollowOrCreateScene2Activity.this, etSearch);
        finish();
    }

    @OnClick(R.id.ivClear)
    void clearKeyword() {
        // Setting empty text fires afterTextChanged, which hides the icon, bumps searchSeq and
        // empties the list.
        etSearch.setText("");
    }

    @OnItemClick(R.id.loadMoreListView)
    void onItemClick(AdapterView<?> parent, int position) {
        Intent intent = new Intent(this, CreateSceneOrReportActivity.class);
        // the first row creates a new scene titled with the typed keyword
        if (position == 0) {
            intent.putExtra("sceneId", "");
            intent.putExtra("title", keyword);
        } else {
            // Read through the adapter's getItem, so position indexes the same list that holds the
            // create row at 0.
            SceneSearchModel sceneSearchModel = (SceneSearchModel) parent.getAdapter().getItem(position);
            intent.putExtra("sceneId", sceneSearchModel.getId());
            intent.putExtra("title", sceneSearchModel.getNsTitle());
        }
        startActivity(intent);
        transitionForward();
    }
}
