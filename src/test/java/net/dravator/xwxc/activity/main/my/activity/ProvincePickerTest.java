/*
 * Exercises CityActivity, the province picker, on the province table that starting MainActivity
 * fills. From the nearby tab, the picker's result intent is handed back to MainActivity through
 * ShadowActivity.receiveResult. The test then checks that ArroundFragment shows the province and
 * reloads its scenes for it. The other tests read ProvinceDao directly, and drive the index bar by
 * a touch point computed from its size and the screen density.
 */
package net.dravator.xwxc.activity.main.my.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SectionIndexer;

import net.dravator.xwxc.activity.R;
import net.dravator.xwxc.activity.db.ProvinceDao;
import net.dravator.xwxc.activity.main.MainActivity;
import net.dravator.xwxc.activity.main.MapTest;
import net.dravator.xwxc.activity.main.arround.fragment.ArroundFragment;
import net.dravator.xwxc.activity.main.hot.model.SceneModel;
import net.dravator.xwxc.activity.main.my.model.CityModel;
import net.dravator.xwxc.activity.widget.IndexableListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The province picker of the nearby tab, on the province table the first start fills. */
public class ProvincePickerTest extends MapTest {

    @Test
    public void searchedProvinceReturnsToTheNearbyListWhichReloadsForIt() {
        MainActivity main = startMain();
        ArroundFragment nearby = openNearby(main);
        // Two rows of the first load must be present before the province changes, so that the
        // later one-row wait sees the reload and not the first load.
        ListView scenes = waitForRows((ListView) nearby.getView().findViewById(R.id.lvArround), 2);
        nearby.getView().findViewById(R.id.llCitySelectLayout).performClick();
        // The started intent is kept because receiveResult pairs the result with the request that
        // asked for it.
        Intent asked = nextStarted(CityActivity.class);
        CityActivity picker = launch(CityActivity.class, asked);
        // 34 provinces under 15 initials
        assertEquals(49, ((ListView) picker.findViewById(R.id.indexableListView)).getAdapter().getCount());

        // A keyword switches the picker from the index list to the search list lvSearch; here a
        // pinyin fragment is typed.
        type(picker, R.id.etKeyword, "an");
        ListView found = waitForRows((ListView) picker.findViewById(R.id.lvSearch), 1);
        assertEquals(View.VISIBLE, found.getVisibility());
        clickRow(found, 0);
        assertTrue(picker.isFinishing());
        ShadowActivity picked = shadowOf(picker);
        // Opened from the nearby tab, the picker returns the province's code; the last test shows
        // another caller getting only the name.
        assertEquals("4", picked.getResultIntent().getStringExtra("pcCode"));
        shadowOf(main).receiveResult(asked, picked.getResultCode(), picked.getResultIntent());

        // After the result, the nearby header shows the picked name and the scene list settles on
        // one scene of that province.
        assertEquals("安徽省", text(nearby.getView(), R.id.tvCityName));
        waitForRows(scenes, 1);
        assertEquals("合肥马拉松赛事直播", ((SceneModel) scenes.getAdapter().getItem(0)).getNsTitle());
    }

    @Test
    public void firstStartFillsTheTableWithEveryCode() {
        // Starting MainActivity fills the province table, so it has to come before the DAO reads.
        startMain();
        ProvinceDao provinces = new ProvinceDao(app());
        for (CityModel province : provinces.listProvinces()) {
            // Each province's pcCode must equal its pcId; the name is the failure message, so a
            // mismatch names its row.
            assertTrue(province.getPcName(), province.getPcCode() != null && province.getPcCode().equals(province.getPcId()));
        }
        assertEquals("7", provinces.getCodeByName("重庆市"));
        assertEquals("22", provinces.getCodeByName("四川省"));
        // A name missing from the table gives null rather than a code.
        assertNull(provinces.getCodeByName("海外"));
        // the map moves to a region's capital: Ningxia's is Yinchuan
        for (CityModel province : provinces.listProvinces()) {
            if (province.getPcName().equals("宁夏回族自治区")) {
                // Latitude and longitude are joined with a comma so that one assertion checks
                // both.
                assertEquals("38.487193,106.230909", province.getLatitude() + "," + province.getLongitude());
            }
        }
    }

    @Test
    public void indexBarSearchByPinyinOrNameAndANameOnlyPickForOtherCallers() {
        startMain();
        // Launched without the nearby tab's intent, the picker serves the other kind of caller
        // checked at the end.
        CityActivity picker = launch(CityActivity.class);
        IndexableListView index = (IndexableListView) picker.findViewById(R.id.indexableListView);
        SectionIndexer sections = (SectionIndexer) index.getAdapter();
        // The sections are the distinct initials in alphabetical order, one for each heading row.
        assertArrayEquals(new Object[] {"A", "B", "C", "F", "G", "H", "J", "L", "N", "Q", "S", "T", "X", "Y", "Z"},
                sections.getSections());
        // a touch on the H of the index bar brings H's heading to the top
        layout(index);
        float density = picker.getResources().getDisplayMetrics().density;
        float top = 8 * density;
        // The tap assumes 8 dp free above and below the bar and 15 equal slots. H is section 5, so
        // 5.5 slots down is the middle of its slot; for example, a 600 px bar at density 2 gives
        // slot (600 - 32) / 15 ≈ 37.9 px and y ≈ 16 + 208 = 224 px.
        float slot = (index.getHeight() - 16 * density) / 15;
        tap(index, index.getWidth() - 12 * density, top + slot * 5.5f);
        // A second layout applies the scroll before the first visible row is read.
        layout(index);
        CityModel first = (CityModel) index.getAdapter().getItem(index.getFirstVisiblePosition());
        // Type 1 is a heading row, so the tap scrolled to H's heading itself and not to a province
        // below it.
        assertEquals(1, first.getType());
        assertEquals("H", first.getText());

        EditText keyword = (EditText) picker.findViewById(R.id.etKeyword);
        ListView found = (ListView) picker.findViewById(R.id.lvSearch);
        keyword.setText("北");
        assertEquals("北京市", ((CityModel) waitForRows(found, 1).getAdapter().getItem(0)).getPcName());
        // Upper-case TAI finds 台湾省 as lower-case "an" did above, so the pinyin match ignores case.
        keyword.setText("TAI");
        assertEquals("台湾省", ((CityModel) waitForRows(found, 1).getAdapter().getItem(0)).getPcName());
        keyword.setText("xyz");
        // A keyword with no match hides the search list and shows noDataView instead.
        assertEquals(View.GONE, found.getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.noDataView).getVisibility());
        keyword.setText("");
        // Clearing the keyword brings the index list back.
        assertEquals(View.VISIBLE, index.getVisibility());

        // a caller other than the map gets the name alone
        clickRow(index, 4);
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("北京市", result.getStringExtra("pcName"));
        // The result is RESULT_OK with pcName set and no pcCode.
        assertNull(result.getStringExtra("pcCode"));
    }
}
