/*
 * Opens TipOffActivity from the tip-off icon of SceneDetailActivity for scene 101. It picks
 * reasons in the reason list and submits, then reads what the service kept through
 * service.feedback. One test checks the fields sent for a picked reason and its text. The other
 * checks that a submission with no reason is refused, and that picking a second reason unchecks
 * the first.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Map;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.main.MapTest;
import net.dravator.xwxc.activity.main.hot.activity.SceneDetailActivity;

import org.junit.Test;

/** Tip-off of a scene from its detail screen. */
public class TipOffTest extends MapTest {

    /**
     * SceneDetailActivity is given the user and scene ids as extras, and the scene id comes back
     * in the kept feedback.
     */
    private static TipOffActivity openTipOff(String userId) {
        Intent intent = new Intent(app(), SceneDetailActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("sceneId", "101");
        launch(SceneDetailActivity.class, intent).findViewById(R.id.ivTipOff).performClick();
        return follow(TipOffActivity.class);
    }

    private static void pick(TipOffActivity tipOff, int reason) {
        // scrollToRow brings the reason row into view, so its radio button exists to be clicked.
        click(scrollToRow((ListView) tipOff.findViewById(R.id.lvTipOffReason), reason).findViewById(R.id.rbCheck));
    }

    @Test
    public void pickedReasonIsSentAndKeptByTheService() {
        int userId = loginAs("13800000002", "123456").getId();
        TipOffActivity tipOff = openTipOff(String.valueOf(userId));
        pick(tipOff, 1);
        // Picking a reason shows the box for free text.
        assertEquals(View.VISIBLE, tipOff.findViewById(R.id.rlContentEditLayout).getVisibility());
        type(tipOff, R.id.etTipOffContent, "图片不雅");
        tipOff.findViewById(R.id.tvSure).performClick();
        waitForToast("举报成功");
        assertTrue(tipOff.isFinishing());

        // Exactly one report reached the service.
        assertEquals(1, service.feedback().size());
        Map<String, String> kept = service.feedback().get(0);
        assertEquals(String.valueOf(userId), kept.get("userId"));
        assertEquals("101", kept.get("sceneId"));
        // The row picked at position 1 arrives as suggesType "1", with its label as typeContent.
        assertEquals("1", kept.get("suggesType"));
        assertEquals("淫秽色情", kept.get("typeContent"));
        assertEquals("图片不雅", kept.get("content"));
    }

    @Test
    public void noReasonIsRefusedAndOnlyTheLastPickedReasonCounts() {
        TipOffActivity tipOff = openTipOff("0");
        tipOff.findViewById(R.id.tvSure).performClick();
        // With no reason picked, the screen refuses by toast, stays open and sends nothing.
        waitForToast("请输入反馈内容");
        assertFalse(tipOff.isFinishing());
        assertTrue(service.feedback().isEmpty());

        pick(tipOff, 0);
        pick(tipOff, 3);
        ListView reasons = (ListView) tipOff.findViewById(R.id.lvTipOffReason);
        // Picking row 3 unchecked row 0, so only one reason is checked at a time.
        assertFalse(((RadioButton) scrollToRow(reasons, 0).findViewById(R.id.rbCheck)).isChecked());
        tipOff.findViewById(R.id.tvSure).performClick();
        waitForToast("举报成功");
        // The list was empty before, so entry 0 is this report, carrying the last reason picked.
        assertEquals("泄露我隐私", service.feedback().get(0).get("typeContent"));
    }
}
