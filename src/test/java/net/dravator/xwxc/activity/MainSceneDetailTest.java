package net.dravator.xwxc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;
import java.util.concurrent.Callable;

import net.dravator.xwxc.fragment.FollowActionFragment;
import net.dravator.xwxc.main.config.SlideConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A scene opened from the hot list: live reports (20004), comments (20008), sending one (30005); a report (20023)
 * and its like (20018); following it (20022) into the follow tab (20021); the report pictures in the sizes of 10002
 * in the list, the report and the photo viewer; a report's related news (20017).
 */
public class MainSceneDetailTest extends OldAppTest {

    private MainActivity main;

    private MainSceneDetailActivity openMarathon() {
        main = launch(MainActivity.class);
        ListView hot = OldStartTest.hotList();
        waitForRows("hot list", hot, 2);
        hot.performItemClick(row(hot, 1), 1, 0);
        MainSceneDetailActivity scene = follow(MainSceneDetailActivity.class);
        waitForText("scene", scene.getWindow().getDecorView(), R.id.tvbaodaonumber, "1条报道");
        waitForRows("live reports", reports(), 1);
        return scene;
    }

    private static ListView reports() {
        return list(SlideConfig.getIns().getFragments().get(0).getView());
    }

    @Test
    public void showsReportsAndCommentsAndSendsAComment() {
        MainSceneDetailActivity scene = openMarathon();
        scene.findViewById(R.id.tvSeeAndSay).performClick();
        ListView comments = list(SlideConfig.getIns().getFragments().get(1).getView());
        waitForRows("comments", comments, 1);

        scene.findViewById(R.id.tvneedreport).performClick();
        type(scene, R.id.etComment, "终点见");
        scene.findViewById(R.id.ibtnRight).performClick();
        waitForRows("comment shown", comments, 2);
        assertEquals("终点见", service.comments(103, 0).get(0));
    }

    @Test
    public void opensAReportAndLikesIt() {
        openMarathon();
        row(reports(), 1).findViewById(R.id.raySceneDetail).performClick();
        ReportDetailActivity report = follow(ReportDetailActivity.class);
        waitForText("report", report.getWindow().getDecorView(), R.id.tvshowdetailmsgfull, "领跑集团已经通过十公里。");
        report.findViewById(R.id.ibtnZan).performClick();
        waitUntil("like", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.likes(204) == 1;
            }
        });
        waitForText("like count", report.getWindow().getDecorView(), R.id.tvZanNum, report.getString(R.string.str_zan_num_format, "1"));
    }

    @Test
    public void theListKeepsTheLikesOfAReportLeftWithoutLiking() {
        MainSceneDetailActivity scene = launch(MainSceneDetailActivity.class, new Intent(app(), MainSceneDetailActivity.class).putExtra("nsrId", "101"));
        waitForRows("live reports", reports(), 2);
        assertEquals("1", text(row(reports(), 2), R.id.tvDianZan));
        row(reports(), 2).findViewById(R.id.raySceneDetail).performClick();
        ShadowActivity.IntentForResult open = shadowOf(scene).getNextStartedActivityForResult();
        ReportDetailActivity report = launch(ReportDetailActivity.class, open.intent);
        waitForText("report", report.getWindow().getDecorView(), R.id.tvshowdetailmsgfull, "灯光秀开场，观众已经站满了人行道。");
        report.findViewById(R.id.ibtnBack).performClick();
        shadowOf(scene).receiveResult(open.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertEquals("1", text(row(reports(), 2), R.id.tvDianZan));
    }

    @Test
    public void aSceneScreenRecreatedBySystemShowsTheSameSceneInBothTabs() {
        ActivityController<MainSceneDetailActivity> controller = Robolectric.buildActivity(MainSceneDetailActivity.class,
                new Intent(app(), MainSceneDetailActivity.class).putExtra("nsrId", "101"));
        controller.setup();
        waitForRows("live reports", reports(), 2);
        // after a rotation the pager shows the fragments the system re-created, not the new ones
        controller.recreate();
        List<Fragment> tabs = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        for (Fragment tab : tabs) {
            waitUntil("rows of " + tab, () -> tab.getView() != null && rows(list(tab.getView())) > 0);
        }
    }

    @Test
    public void followsTheSceneIntoTheFollowTab() {
        loginAs("13800000002", "123456");
        MainSceneDetailActivity scene = openMarathon();
        scene.findViewById(R.id.ibtnFollow).performClick();
        waitForToast(scene.getString(R.string.str_step_follow_success));
        scene.findViewById(R.id.ibtnBack).performClick();
        main.findViewById(R.id.rlguanzhulayout).performClick();
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof FollowActionFragment) {
                waitUntil("followed scene listed", new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        return rows(list(tab.getView())) == 1;
                    }
                });
            }
        }
    }

    private static void waitForPictures(String what, View root, byte[] first, byte[] second) {
        waitUntil(what, () -> shows((ImageView) root.findViewById(R.id.ivShowImg_one), first)
                && shows((ImageView) root.findViewById(R.id.ivShowImg_two), second));
    }

    @Test
    public void loadsEachReportPictureInTheListTheReportAndTheViewer() {
        byte[] a = service.file("report-202a.png"), b = service.file("report-202b.png");
        // the main screen's menu fetches the system parameters (10002) with the picture sizes
        launch(MainActivity.class);
        waitUntil("picture sizes", () -> app().getImageFormat() != null);
        launch(MainSceneDetailActivity.class, new Intent(app(), MainSceneDetailActivity.class).putExtra("nsrId", "101"));
        waitForRows("live reports", reports(), 2);
        View row = row(reports(), 1);
        waitForPictures("pictures in the list", row, a, b);
        row.findViewById(R.id.raySceneDetail).performClick();
        ReportDetailActivity report = follow(ReportDetailActivity.class);
        waitForPictures("pictures in the report", report.getWindow().getDecorView(), a, b);

        report.findViewById(R.id.btnImgTwo).performClick();
        ViewGroup pager = (ViewGroup) follow(PhotoListActivity.class).findViewById(R.id.prictureBrowseViewPager);
        waitUntil("pictures in the viewer", () -> pager.getChildCount() == 2
                && (shows((ImageView) pager.getChildAt(0), a) && shows((ImageView) pager.getChildAt(1), b)
                || shows((ImageView) pager.getChildAt(0), b) && shows((ImageView) pager.getChildAt(1), a)));
    }

    private static void opensTheRelatedIntro(View block) {
        block.performClick();
        WebView page = (WebView) follow(SceneIntroActivity.class).findViewById(R.id.sceneWebView);
        waitUntil("intro of scene 102", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("十年前，这里还是一片低矮的平房"));
        assertFalse(shadowOf(page).getLastLoadDataWithBaseURL().data, OldStartTest.labelShown(shadowOf(page).getLastLoadDataWithBaseURL().data));
    }

    @Test
    public void theRelatedNewsOfAReportOpensItsIntro() {
        openMarathon();
        View row = row(reports(), 1);
        assertEquals("城市更新十年记", text(row, R.id.tvNewsTitle));
        opensTheRelatedIntro(row.findViewById(R.id.rayShowDetails));
        row.findViewById(R.id.raySceneDetail).performClick();
        ReportDetailActivity report = follow(ReportDetailActivity.class);
        waitForText("related news", report.getWindow().getDecorView(), R.id.tvNewsTitle, "城市更新十年记");
        opensTheRelatedIntro(report.findViewById(R.id.rayShowDetails));
    }
}
