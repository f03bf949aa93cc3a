/*
 * Drives SearchActivity against the fake service. A keyword is picked from the hot grid or typed,
 * the tests wait for the live result list, and a result is opened. Depending on the result, that
 * leads to a scene detail, a long article or a share page. Opening a result writes its title into
 * the local HistoryDao store. The history list shows those titles newest first, and its rows can
 * be tapped, removed one by one or cleared. launchSearch waits for the hot keywords before a test
 * acts. The helpers poll the adapters rather than reading them once, since both lists fill after
 * service replies.
 */
package net.dravator.xwxc.activity.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.dravator.xwxc.activity.AppTest;
import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.db.HistoryDao;
import net.dravator.xwxc.activity.db.HistoryItem;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.ShareWebviewActivity;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.hot.model.SceneSearchModel;
import net.dravator.xwxc.activity.main.my.activity.LongDraftWebViewActivity;

import org.junit.Test;

/** Search from the hot tab: hot keywords, live results from the service, opening a result by its type, history. */
public class SearchTest extends AppTest {

    @Test
    public void hotKeywordFromHotTabFindsSceneAndOpensItsDetail() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.ivSearch).performClick();
        SearchActivity search = follow(SearchActivity.class);

        tapHotKeyword(search, "灯光秀");
        // Tapping a hot keyword fills the search box and hides the hot and history panel; exactly
        // one scene matches.
        assertEquals("灯光秀", text(search, R.id.etKeyword));
        assertEquals(View.GONE, search.findViewById(R.id.llHotAndHistoryLayout).getVisibility());
        assertEquals(1, waitForResults(search).size());
        tapResult(search, "长安街夜景灯光秀");

        // The detail intent carries scene 101, and search finishes itself once it has started it.
        Intent detail = nextStarted(SceneDetailActivity.class);
        assertEquals("101", detail.getStringExtra("sceneId"));
        assertEquals("0", detail.getStringExtra("userId"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void resultOpensLongArticleOrSharePageByTypeAfterCheckingDetail() {
        SearchActivity search = launchSearch();
        type(search, R.id.etKeyword, "城市更新");
        tapResult(search, "城市更新十年记");
        // These targets are awaited, not read at once, because the result's detail is fetched
        // before the screen is started.
        Intent article = waitForStarted(LongDraftWebViewActivity.class);
        assertTrue(article.getStringExtra("content").contains("胡同里开出了书店"));
        assertEquals("现场编辑部", article.getStringExtra("from"));

        search = launchSearch();
        type(search, R.id.etKeyword, "马拉松");
        tapResult(search, "合肥马拉松赛事直播");
        SceneModel share = (SceneModel) waitForStarted(ShareWebviewActivity.class).getSerializableExtra("sceneModel");
        assertEquals("合肥马拉松赛事直播", share.getNsTitle());
        // The share page receives the whole SceneModel, whose HTML URL must end in the wap page
        // for scene 103.
        assertTrue(share.getHtmlUrl().endsWith("/wap/activityIndex.do?sceneId=103"));
    }

    @Test
    public void emptyKeywordIsNotSearchedAndUnknownKeywordShowsNoResultUntilAKnownOne() {
        SearchActivity search = launchSearch();
        type(search, R.id.etKeyword, "灯光秀");
        waitForResults(search);

        // Emptying the box brings back the panel with its 3 hot keywords and hides the results and
        // the clear icon, without a search.
        type(search, R.id.etKeyword, "");
        assertEquals(View.VISIBLE, search.findViewById(R.id.llHotAndHistoryLayout).getVisibility());
        assertEquals(3, hotKeywords(search).getCount());
        assertEquals(View.GONE, search.findViewById(R.id.searchResultListView).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ivClear).getVisibility());

        type(search, R.id.etKeyword, "火星");
        final View noData = search.findViewById(R.id.noDataView);
        // An unknown keyword must end with noDataView shown; the wait covers the service's reply.
        waitUntil("no result", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return noData.getVisibility() == View.VISIBLE;
            }
        });

        type(search, R.id.etKeyword, "灯光秀");
        waitForResults(search);
        // A known keyword typed after the unknown one hides noDataView again.
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void historyKeepsOpenedTitlesNewestFirstAndRemovesOneOrAll() {
        // Two opened results give two history entries, with the later one expected first.
        openFirstResultOf("灯光秀");
        openFirstResultOf("马拉松");

        final SearchActivity search = launchSearch();
        final ListView history = (ListView) search.findViewById(R.id.historySearchListView);
        waitUntil("history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getAdapter().getCount() == 2;
            }
        });
        assertEquals(View.VISIBLE, search.findViewById(R.id.llHistoryLayout).getVisibility());
        assertEquals("合肥马拉松赛事直播", ((HistoryItem) history.getAdapter().getItem(0)).getContent());
        assertEquals("长安街夜景灯光秀", ((HistoryItem) history.getAdapter().getItem(1)).getContent());

        // tapping an entry searches for it
        history.performItemClick(null, 1, 1);
        assertEquals("长安街夜景灯光秀", text(search, R.id.etKeyword));
        assertEquals("长安街夜景灯光秀", waitForResults(search).get(0).getNsTitle());

        // the row's clear icon removes that entry
        row(history, 0).findViewById(R.id.ivClearHistory).performClick();
        assertEquals(1, history.getAdapter().getCount());
        waitUntil("one entry stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored().equals(Collections.singletonList("长安街夜景灯光秀"));
            }
        });

        search.findViewById(R.id.tvClearAllHistory).performClick();
        waitUntil("history cleared", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.llHistoryLayout).getVisibility() == View.GONE;
            }
        });
        // Clearing everything empties the store as well as hiding the history layout.
        assertTrue(stored().isEmpty());
    }

    @Test
    public void unstartedResultFragmentsInflateInSearch() {
        SearchActivity search = launchSearch();
        // These fragments are added into an existing container only to check that their views
        // inflate; commitNow runs the transaction synchronously.
        SearchMultiResultFragment multi = new SearchMultiResultFragment();
        SearchVideoResultFragment video = new SearchVideoResultFragment();
        search.getSupportFragmentManager().beginTransaction().add(R.id.llHotAndHistoryLayout, multi)
                .add(R.id.llHotAndHistoryLayout, video).commitNow();
        assertNotNull(multi.getView());
        assertNotNull(video.getView());
    }

    private void openFirstResultOf(String keyword) {
        SearchActivity search = launchSearch();
        tapHotKeyword(search, keyword);
        waitForResults(search);
        // Read after the results arrive and before the tap, so the wait expects exactly one new
        // stored entry.
        final int before = stored().size();
        ((ListView) search.findViewById(R.id.searchResultListView)).performItemClick(null, 0, 0);
        waitUntil("history entry", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored().size() == before + 1;
            }
        });
    }

    private static List<String> stored() {
        List<String> titles = new ArrayList<String>();
        // Reads the store directly, independent of the list on screen.
        for (HistoryItem item : new HistoryDao(app()).getAll()) {
            titles.add(item.getContent());
        }
        return titles;
    }

    /** Opens search and waits for the hot keywords, so no answer is left in flight. */
    private static SearchActivity launchSearch() {
        SearchActivity search = launch(SearchActivity.class);
        hotKeywords(search);
        return search;
    }

    private static AdapterView<?> hotKeywords(SearchActivity search) {
        // Typed as AdapterView so its items can be read as HotKeyword.
        final AdapterView<?> grid = (AdapterView<?>) search.findViewById(R.id.hotSearchGridView);
        waitUntil("hot keywords", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter().getCount() > 0;
            }
        });
        return grid;
    }

    private static void tapHotKeyword(SearchActivity search, String keyword) {
        AdapterView<?> grid = hotKeywords(search);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The first item with an equal keyword is tapped; a keyword missing from the grid
            // fails the test.
            if (keyword.equals(((HotKeyword) grid.getAdapter().getItem(i)).getKeyword())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no hot keyword " + keyword);
    }

    private static List<SceneSearchModel> waitForResults(SearchActivity search) {
        final ListView list = (ListView) search.findViewById(R.id.searchResultListView);
        waitUntil("search results", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both must hold: the list counts as showing results only while it is visible and
                // its adapter has items.
                return list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0;
            }
        });
        List<SceneSearchModel> results = new ArrayList<SceneSearchModel>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            results.add((SceneSearchModel) list.getAdapter().getItem(i));
        }
        return results;
    }

    private static void tapResult(SearchActivity search, String title) {
        List<SceneSearchModel> results = waitForResults(search);
        for (int i = 0; i < results.size(); i++) {
            if (title.equals(results.get(i).getNsTitle())) {
                ((ListView) search.findViewById(R.id.searchResultListView)).performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no result " + title);
    }
}
