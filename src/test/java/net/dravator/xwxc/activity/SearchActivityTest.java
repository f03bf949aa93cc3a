/*
 * Two tests drive the search screen the way a user would and check what it shows and which detail
 * screen it opens. The first reaches search from the main menu, types a key and opens the first
 * result. It then relaunches the screen to check that the typed key and the opened title were
 * kept, and follows a suggestion. The second starts two searches back to back while background
 * work is held, and checks that the later search's results are the ones shown.
 */
package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Search from the menu: hot keys (20010), results (20012), the local history and suggestions (20011). */
public class SearchActivityTest extends OldAppTest {

    /**
     * Polls until the group holds exactly n children; a group that passes n without stopping there
     * never matches, and waitUntil fails after its 15 second limit.
     */
    private static void waitForChildren(String what, final ViewGroup group, final int n) {
        waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return group.getChildCount() == n;
            }
        });
    }

    /**
     * Reads the tvHistoryKey text of the row at index; hot-key rows and result rows carry a view
     * with the same id, as the lines below use it on both.
     */
    private static String label(ViewGroup group, int index) {
        return text(group.getChildAt(index), R.id.tvHistoryKey);
    }

    @Test
    public void searchesKeepsTheHistoryAndSuggests() {
        menu(launch(MainActivity.class)).findViewById(R.id.rlSearchLayout).performClick();
        SearchActivity search = follow(SearchActivity.class);
        // The three hot keys must have arrived before typing, so the search below starts after the
        // screen has its first answer.
        waitForChildren("hot keys", (ViewGroup) search.findViewById(R.id.hotSearchRowGroup), 3);
        type(search, R.id.etSearchKey, "灯光秀");
        search.findViewById(R.id.btnSearch).performClick();
        // The results list is looked up inside the searchListFragment's own view.
        ListView results = (ListView) search.getSupportFragmentManager().findFragmentById(R.id.searchListFragment)
                .getView().findViewById(R.id.listView);
        waitForRows("results", results, 1);
        // Clicking row 0 asks for the detail screen, and its nsrId extra names the item that was
        // opened.
        results.performItemClick(row(results, 0), 0, 0);
        assertEquals("101", waitForStarted(MainSceneDetailActivity.class).getStringExtra("nsrId"));

        // Next time: the searched key and the opened title, newest first; a hot key brings suggestions.
        search = launch(SearchActivity.class);
        ViewGroup history = (ViewGroup) search.findViewById(R.id.historySearchRowGroup);
        waitForChildren("history", history, 2);
        // The history is newest first: the title opened last comes before the key typed before it.
        assertEquals("长安街夜景灯光秀", label(history, 0));
        assertEquals("灯光秀", label(history, 1));
        ViewGroup hot = (ViewGroup) search.findViewById(R.id.hotSearchRowGroup);
        waitForChildren("hot keys", hot, 3);
        // Tapping the second hot key fills a separate list, searchAlertlistView, with suggestions
        // instead of results.
        hot.getChildAt(1).findViewById(R.id.tvHistoryKey).performClick();
        ListView suggestions = (ListView) search.findViewById(R.id.searchAlertlistView);
        waitForRows("suggestions", suggestions, 1);
        suggestions.performItemClick(row(suggestions, 0), 0, 0);
        // The suggestion leads to item 103, not the 101 of the search above, so this shows that
        // the suggestion's row was followed.
        assertEquals("103", waitForStarted(MainSceneDetailActivity.class).getStringExtra("nsrId"));
    }

    @Test
    public void aSearchMadeBeforeTheLastOneAnsweredShowsItsResults() {
        SearchActivity search = launch(SearchActivity.class);
        // the background work waits until the first search is cancelled and the cancel has reached the screen
        PausedExecutorService background = new PausedExecutorService();
        // The AsyncTask executor is swapped for a paused one, which holds each task in a queue
        // until runAll, so both searches are started before any background work runs.
        ShadowPausedAsyncTask.overrideExecutor(background);
        type(search, R.id.etSearchKey, "马拉松");
        search.findViewById(R.id.btnSearch).performClick();
        type(search, R.id.etSearchKey, "灯光秀");
        search.findViewById(R.id.btnSearch).performClick();
        // idle() first runs the first search's cancel on the main looper, which the comment above
        // requires, before the queued background work is released.
        idle();
        background.runAll();
        ListView results = (ListView) search.getSupportFragmentManager().findFragmentById(R.id.searchListFragment)
                .getView().findViewById(R.id.listView);
        waitForRows("results", results, 1);
        // Only the title for the second key may show here; a row left over from the first search
        // would fail this check.
        assertEquals("长安街夜景灯光秀", text(row(results, 0), R.id.tvHistoryKey));
    }
}
