package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;

/** Search from the menu: hot keys (20010), suggestions (20011), results (20012) and the local history (searched key, opened title). */
public class SearchActivityTest extends OldAppTest {

    @Test
    public void searchesByHotKeyAndKeepsTheHistory() {
        MainActivity main = launch(MainActivity.class);
        main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two).getView()
                .findViewById(R.id.rlSearchLayout).performClick();
        final SearchActivity search = follow(SearchActivity.class);
        final ViewGroup hot = (ViewGroup) search.findViewById(R.id.hotSearchRowGroup);
        waitUntil("hot keys", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hot.getChildCount() == 3;
            }
        });
        hot.getChildAt(0).findViewById(R.id.tvHistoryKey).performClick();
        final ListView suggestions = (ListView) search.findViewById(R.id.searchAlertlistView);
        waitForRows("suggestions", suggestions, 1);
        assertEquals("灯光秀", ((TextView) search.findViewById(R.id.etSearchKey)).getText().toString());

        search.findViewById(R.id.btnSearch).performClick();
        ListView results = (ListView) search.getSupportFragmentManager().findFragmentById(R.id.searchListFragment)
                .getView().findViewById(R.id.listView);
        waitForRows("results", results, 1);
        results.performItemClick(row(results, 0), 0, 0);
        assertEquals("101", nextStarted(MainSceneDetailActivity.class).getStringExtra("nsrId"));

        final ViewGroup history = (ViewGroup) launch(SearchActivity.class).findViewById(R.id.historySearchRowGroup);
        waitUntil("history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.getChildCount() == 2;
            }
        });
        assertEquals("长安街夜景灯光秀", ((TextView) history.getChildAt(0).findViewById(R.id.tvHistoryKey)).getText().toString());
        assertEquals("灯光秀", ((TextView) history.getChildAt(1).findViewById(R.id.tvHistoryKey)).getText().toString());
    }
}
