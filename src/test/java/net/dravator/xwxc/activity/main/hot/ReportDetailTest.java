/*
 * Drives ReportDetailActivity, reached from the reports tab of scene 101, together with
 * CommentActivity. The first test pages through a report's comments and checks the praise and
 * share counters. The second submits an empty comment, an over-long one and a valid one, then
 * replies to a comment and posts in the scene's watch-and-chat tab. Each result is checked in its
 * own list and in the counts shown on the other screens.
 */
package net.dravator.xwxc.activity.main.hot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.hot.activity.CommentActivity;
import net.dravator.xwxc.activity.main.hot.activity.ReportDetailActivity;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;
import net.dravator.xwxc.activity.main.hot.fragment.WatchAndChatFragment;
import net.dravator.xwxc.activity.main.hot.model.CommentModel;
import net.dravator.xwxc.activity.main.hot.model.SceneLiveModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A report's detail (comments, praise, share) and writing and replying to comments. */
public class ReportDetailTest extends HotTest {

    static String comment(ListView list, int position) {
        // getItem gives null for a header row added without data, so position 0 yields null rather
        // than a failed cast.
        CommentModel comment = (CommentModel) list.getAdapter().getItem(position);
        return comment == null ? null : comment.getScComment();
    }

    @Test
    public void reportWithPagedCommentsPraiseAndShare() {
        // Twenty added comments plus the one the report already has make 21, as the count label
        // shows. They are listed newest first: row 1 is 评论20, and the first page holds 20 comments
        // under the header.
        for (int i = 1; i <= 20; i++) {
            service.addComment(3, 201, 0, "评论" + i);
        }
        loginAs("13800000002", "123456");
        ReportDetailActivity report = openReport(openFromHotList("101", SceneDetailActivity.class), 201);
        assertEquals("灯光秀开场，观众已经站满了人行道。", text(report, R.id.tvReportContent));
        assertEquals("评论(21)", text(report, R.id.tvCommentNum));
        ListView comments = waitForAtLeastRows(report, R.id.loadMoreListView, 21);
        assertEquals("header + first page", 21, comments.getAdapter().getCount());
        assertEquals("评论20", comment(comments, 1));
        dragToEnd(comments);
        // The second page brings the one remaining comment, the report's own 太美了！, at row 21.
        waitUntil("second page", () -> comments.getAdapter().getCount() == 22 && "太美了！".equals(comment(comments, 21)));

        report.findViewById(R.id.llZanLayout).performClick();
        // Praise moves the counter from 0 to 1 once the service has answered.
        waitForText("praised", (TextView) report.findViewById(R.id.tvZanNum), "1");
        report.findViewById(R.id.llForWarderLayout).performClick();
        // getLatestDialog returns the share sheet that the tap just opened; the forward counter
        // reaches 1 only after the ivSina target is chosen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivSina).performClick();
        waitForText("share counted", (TextView) report.findViewById(R.id.tvForwarderNum), "1");
    }

    @Test
    public void writeAndReplyToCommentsAndEmptyCommentRefused() {
        loginAs("13800000001", "123456");
        SceneDetailActivity scene = openFromHotList("101", SceneDetailActivity.class);
        ReportDetailActivity report = openReport(scene, 201);
        // Two rows: the header and the single comment this report holds.
        ListView comments = waitForAtLeastRows(report, R.id.loadMoreListView, 2);

        report.findViewById(R.id.llCommentLayout).performClick();
        CommentActivity write = follow(CommentActivity.class);
        // An empty submit is refused with a toast, and the screen stays open.
        write.findViewById(R.id.tvRight).performClick();
        waitForToast("内容不能为空～!");
        assertFalse(write.isFinishing());
        StringBuilder pasted = new StringBuilder();
        // Thirty segments of 8 characters (i < 10) or 9 (i ≥ 10) make 80 + 180 = 260 characters;
        // the field keeps the first 200, and the counter shows the limit.
        for (int i = 0; i < 30; i++) {
            pasted.append("第").append(i).append("段现场画面，");
        }
        type(write, R.id.etCommentContent, pasted.toString());
        assertEquals("trimmed to the limit", pasted.substring(0, 200), text(write, R.id.etCommentContent));
        assertEquals("200/200", text(write, R.id.tvHasNum));
        type(write, R.id.etCommentContent, "现场直击");
        write.findViewById(R.id.tvRight).performClick();
        // Submitting closes CommentActivity. The new comment then heads the list at row 1, making
        // 3 rows, and both the report's label and its row in the scene's reports list show 2.
        waitUntilFinished(write);
        waitUntil("comment listed", () -> comments.getAdapter().getCount() == 3 && "现场直击".equals(comment(comments, 1)));
        assertEquals("评论(2)", text(report, R.id.tvCommentNum));
        ListView live = (ListView) scene.findViewById(R.id.loadMoreListView);
        assertEquals("count in the reports tab", 2, ((SceneLiveModel) live.getAdapter().getItem(1)).getNsrCommNum());

        // Row 2 is now the older comment; scrolling to it makes its row view, and so its reply
        // button, exist. The reply hint names that comment's author.
        scrollToRow(comments, 2).findViewById(R.id.tvReplay).performClick();
        CommentActivity reply = follow(CommentActivity.class);
        assertEquals("回复:路人甲～", ((TextView) reply.findViewById(R.id.etCommentContent)).getHint().toString());
        type(reply, R.id.etCommentContent, "谢谢");
        reply.findViewById(R.id.tvRight).performClick();
        // A reply adds no row: the count stays 3, and the reply sits in that comment's
        // getComment() list.
        waitUntil("reply listed", () -> comments.getAdapter().getCount() == 3
                && ((CommentModel) comments.getAdapter().getItem(2)).getComment().size() == 1);
        TextView replyRow = (TextView) scrollToRow(comments, 2).findViewById(R.id.tvReplyUserNameAndContent);
        assertTrue(replyRow.getText().toString(), replyRow.getText().toString().contains("谢谢"));

        // The scene screen still exists behind the report, so its watch-and-chat tab is opened
        // there.
        click(scene, R.id.tvWatchAndChat);
        Fragment chat = tab(scene, WatchAndChatFragment.class);
        ListView chatList = (ListView) tabView(chat, R.id.cusPtrClassicFrameLayout).findViewById(R.id.loadMoreListView);
        waitForRows(chatList, 1);
        tabView(chat, R.id.rlWatchAndChat).performClick();
        CommentActivity say = follow(CommentActivity.class);
        type(say, R.id.etCommentContent, "我也来了");
        say.findViewById(R.id.tvRight).performClick();
        // The new message raises the chat list to 2 rows and appears at row 0, above the earlier
        // one.
        waitUntil("said", () -> chatList.getAdapter().getCount() == 2);
        View said = scrollToRow(chatList, 0);
        assertEquals("我也来了", text(said, R.id.tvContent));
    }
}
