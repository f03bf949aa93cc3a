package net.dravator.xwxc.db.impl;

import static org.junit.Assert.assertEquals;

import java.util.List;

import net.dravator.xwxc.entity.SearchHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gen B search history: newest first, a repeated key moves to the front, at most 20 kept. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    private static String key(List<Object> list, int i) {
        return ((SearchHistoryEntity) list.get(i)).getHkKeys();
    }

    @Test
    public void repeatedKeyMovesToFrontAndOldestIsDropped() {
        SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 20; i++) {
            dao.addhistory("k" + i);
        }
        List<Object> list = dao.addhistory("k5");
        assertEquals("k5", key(list, 0));
        assertEquals(20, list.size());

        list = dao.addhistory("new");
        assertEquals(20, list.size());
        assertEquals("new", key(list, 0));
        // k0 was the oldest and is gone
        assertEquals("k1", key(list, 19));
        assertEquals(20, dao.findAllHistory().size());
    }
}
