package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.dravator.xwxc.main.config.SlideConfig;

import org.junit.Test;

/** A scene from the hot list: its live reports and comments, sending a comment, a report and its like. */
public class MainSceneDetailTest extends OldAppTest {

    private MainSceneDetailActivity openMarathon() {
        MainActivity main = launch(MainActivity.class);
        ListView hot = OldStartTest.hotList();
        waitForRows("hot list", hot, 2);
        hot.performItemClick(row(hot, 1), 1, 0);
        MainSceneDetailActivity scene = follow(MainSceneDetailActivity.class);
        assertEquals("合肥马拉松赛事直播", ((TextView) scene.findViewById(R.id.tvdetailTitle)).getText().toString());
        return scene;
    }

    @Test
    public void showsReportsAndCommentsAndSendsAComment() {
        final MainSceneDetailActivity scene = openMarathon();
        ListView reports = list(SlideConfig.getIns().getFragments().get(0).getView());
        waitForRows("live reports", reports, 1);
        scene.findViewById(R.id.tvSeeAndSay).performClick();
        final ListView comments = list(SlideConfig.getIns().getFragments().get(1).getView());
        waitForRows("comments", comments, 1);

        scene.findViewById(R.id.tvneedreport).performClick();
        ((EditText) scene.findViewById(R.id.etComment)).setText("终点见");
        scene.findViewById(R.id.ibtnRight).performClick();
        waitUntil("comment sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(comments) == 2;
            }
        });
        assertEquals("终点见", service.comments(103, 0).get(0));
    }

    @Test
    public void opensAReportAndLikesIt() {
        openMarathon();
        ListView reports = list(SlideConfig.getIns().getFragments().get(0).getView());
        waitForRows("live reports", reports, 1);
        row(reports, 1).findViewById(R.id.raySceneDetail).performClick();
        final ReportDetailActivity report = follow(ReportDetailActivity.class);
        waitUntil("report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) report.findViewById(R.id.tvshowdetailmsgfull)).getText().length() > 0;
            }
        });
        report.findViewById(R.id.ibtnZan).performClick();
        waitUntil("like", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.likes(204) == 1;
            }
        });
        idle();
        assertTrue(((TextView) report.findViewById(R.id.tvZanNum)).getText().toString().contains("1"));
    }
}
