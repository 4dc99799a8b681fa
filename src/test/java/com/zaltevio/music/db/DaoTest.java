/*
 * Checks the database DAOs for downloads, likes, search history and plans. setUp takes the app's
 * AppDatabase and clears every table, so each test starts empty, and the ids and sizes it asserts
 * hold in any test order. Each test inserts rows with distinct date values, then checks ordering,
 * lookups by key, updates and deletes.
 */
package com.zaltevio.music.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zaltevio.music.App;
import com.zaltevio.music.db.dao.DownloadDao;
import com.zaltevio.music.db.dao.LikeDao;
import com.zaltevio.music.db.dao.MyDao;
import com.zaltevio.music.db.dao.SearchDao;
import com.zaltevio.music.info.DownloadInfo;
import com.zaltevio.music.info.LikeInfo;
import com.zaltevio.music.info.PlanCompleteInfo;
import com.zaltevio.music.info.PlanInfo;
import com.zaltevio.music.info.SearchInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    private AppDatabase db;

    @Before
    public void setUp() {
        db = App.getInstance().getDatabase();
        db.clearAllTables();
    }

    @Test
    public void downloadRecords() {
        DownloadDao dao = db.downloadDao();
        for (String bean : new String[]{"{\"id\":\"a\"}", "{\"id\":\"b\"}"}) {
            DownloadInfo d = new DownloadInfo();
            d.setBean(bean);
            // Bean a gets date 1 and b gets date 2; queryByDate returns b first, so it orders by
            // newest date.
            d.setDate(bean.contains("a") ? 1 : 2);
            dao.insertOneDownload(d);
        }
        assertEquals("{\"id\":\"b\"}", dao.queryByDate().get(0).getBean());
        DownloadInfo a = dao.queryByBean("{\"id\":\"a\"}");
        // Raising a's date to 3 moves it ahead of b, and the size stays 2, so the update changed
        // the existing row rather than adding one.
        a.setDate(3);
        dao.updateDownloadInfo(a);
        List<DownloadInfo> all = dao.queryByDate();
        assertEquals(2, all.size());
        assertEquals(a.getId(), all.get(0).getId());
        dao.deleteById(a.getId());
        assertNull(dao.queryByBean("{\"id\":\"a\"}"));
        assertEquals(1, dao.queryByDate().size());
    }

    @Test
    public void likesAndSearchHistory() {
        LikeDao likes = db.likeDao();
        LikeInfo like = new LikeInfo();
        like.setInfoId("s1");
        // insertOneLike returns the new row id, and queryByInfoId must report that same id.
        long id = likes.insertOneLike(like);
        assertEquals(id, likes.queryByInfoId("s1").getId());
        likes.deleteById(id);
        assertNull(likes.queryByInfoId("s1"));

        SearchDao search = db.searchDao();
        for (String term : new String[]{"old", "new"}) {
            SearchInfo s = new SearchInfo();
            s.setSearchTerm(term);
            // Same pattern as downloads: new (date 2) comes before old (date 1) until old is
            // updated to 3.
            s.setDate(term.equals("old") ? 1 : 2);
            search.insertOneSearch(s);
        }
        assertEquals("new", search.queryAllSearchByDate().get(0).getSearchTerm());
        SearchInfo old = search.queryAllSearchBySearchTerm("old");
        old.setDate(3);
        search.updateSearchInfo(old);
        assertEquals("old", search.queryAllSearchByDate().get(0).getSearchTerm());
        search.deleteAllSearch();
        assertEquals(0, search.queryAllSearchByDate().size());
    }

    @Test
    public void plansByDateAndVideo() {
        MyDao dao = db.myDao();
        for (String vid : new String[]{"v1", "v2", "v3"}) {
            PlanInfo p = new PlanInfo();
            // v1 and v2 share date 100 and v3 gets 200; only v2 is unchecked, and all three use
            // class c.
            p.setDateId(vid.equals("v3") ? 200 : 100);
            p.setCategory("cat");
            p.setClassId("c");
            p.setVideoId(vid);
            p.setChecked(!vid.equals("v2"));
            dao.insert(p);
        }
        // The date-and-video lookup finds v2 at 100 but not v3, whose date is 200.
        assertEquals(100, dao.queryByTimeByVideoID(100L, "v2").getDateId());
        assertNull(dao.queryByTimeByVideoID(100L, "v3"));
        assertEquals(2, dao.queryByTime(100L).size());
        // Of the two rows at date 100, query returns one, and queryByPlanInfo for class c returns
        // only v1, which is the checked row.
        assertEquals(1, dao.query(100L).size());
        List<PlanInfo> checked = dao.queryByPlanInfo(100L, "c");
        assertEquals(1, checked.size());
        assertEquals("v1", checked.get(0).getVideoId());

        PlanCompleteInfo done = new PlanCompleteInfo();
        done.setVideoId("v1");
        done.setPlanCompleteTime("2024-01-05");
        dao.insertPlanCompleteInfo(done);
        // Completion lookups must match both the video id and the completion time string, so the
        // next day finds nothing.
        assertEquals("v1", dao.queryComplete("v1", "2024-01-05").getVideoId());
        assertNull(dao.queryComplete("v1", "2024-01-06"));
    }
}
