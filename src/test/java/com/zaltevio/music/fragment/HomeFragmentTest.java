/*
 * Tests the MainActivity home page. It covers the video and song lists, the change button that
 * swaps the song page, and the four category tabs. It also covers playback from the home list and
 * from a tab list, and how empty, malformed or failed song answers are handled. setUp routes
 * OkHttpUtils through ContentStub's client and records each ShadowMediaPlayer as it is created. It
 * then builds MainActivity and takes the home fragment's view. find, tab and title locate
 * fragments and read row titles for the tests.
 */
package com.zaltevio.music.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.kuyinyun.stub.ContentStub;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.activity.MainActivity;
import com.zaltevio.music.activity.SearchActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    static final String MEDIA = "http://api.kuyinyun.com/media/";
    /**
     * Filled by the create listener in creation order, so index 0 is the first player made and
     * index 1 the second.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity activity;
    private View home;

    @Before
    public void setUp() {
        OkHttpUtils.initClient(ContentStub.client());
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = find(activity, HomeFragment.class, null).getView();
    }

    @Test
    public void videosSongsChangeAndTabs() {
        RecyclerView videos = home.findViewById(R.id.gvVideo);
        RecyclerView songs = home.findViewById(R.id.gvMusic);
        Idle.until(() -> videos.getChildCount() > 0 && songs.getChildCount() > 0);
        assertEquals(4, videos.getAdapter().getItemCount());
        ImageView picture = videos.getChildAt(0).findViewById(R.id.imgVideo);
        // The first video's picture must have become a BitmapDrawable before its title is checked.
        Idle.until(() -> picture.getDrawable() instanceof BitmapDrawable);
        assertEquals("铃声视频01", title(videos, 0));
        assertEquals(5, songs.getAdapter().getItemCount());
        assertEquals("可能的夏天", title(songs, 0));
        View change = home.findViewById(R.id.llChange);
        change.performClick();
        // change disables itself while the next song page loads. Two clicks alternate between two
        // pages and end back on the first, which still has five songs.
        assertFalse(change.isEnabled());
        Idle.until(() -> change.isEnabled() && title(songs, 0).equals("多年以后的信"));
        change.performClick();
        Idle.until(() -> change.isEnabled() && title(songs, 0).equals("可能的夏天"));
        assertEquals(5, songs.getAdapter().getItemCount());

        SlidingTabLayout slide = home.findViewById(R.id.slide);
        assertEquals(4, slide.getTabCount());
        // Each row holds a tab's column id, its title and the first song expected in that tab's
        // list.
        String[][] tabs = {{"324820", "热歌", "可能的夏天"}, {"324821", "抖音", "节拍短曲一"},
                {"324822", "经典", "老唱片"}, {"324823", "DJ", "电音来袭"}};
        for (int i = 0; i < 4; i++) {
            assertEquals(tabs[i][1], slide.getTitleView(i).getText().toString());
            ((View) slide.getTitleView(i).getParent()).performClick();
            // tab() finds the MoreFragment whose type argument equals the column id.
            RecyclerView list = tab(activity, tabs[i][0]);
            Idle.until(() -> list.getChildCount() > 0);
            assertEquals(4, list.getAdapter().getItemCount());
            assertEquals(tabs[i][2], title(list, 0));
        }
    }

    @Test
    public void playPauseResumeAndLeave() {
        // Both songs are registered with a duration of 1000 ms and no preparation delay.
        for (String id : new String[]{"s101", "s121"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + id + ".aac"),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        RecyclerView songs = home.findViewById(R.id.gvMusic);
        RecyclerView more = tab(activity, "324820");
        // more is the list of the first tab, column 324820.
        Idle.until(() -> songs.getChildCount() > 0 && more.getChildCount() > 0);
        View bar = home.findViewById(R.id.rlRecord);
        TextView tvRecord = home.findViewById(R.id.tvRecord);
        // The record bar is hidden until something plays.
        assertEquals(View.GONE, bar.getVisibility());

        songs.getChildAt(0).findViewById(R.id.clBg).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("可能的夏天", tvRecord.getText().toString());
        assertEquals(DataSource.toDataSource(MEDIA + "s101.aac"), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        home.findViewById(R.id.imgStop).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
        home.findViewById(R.id.imgStop).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        more.getChildAt(1).findViewById(R.id.clBg).performClick();
        // Playing from the tab list releases the first player, so its state is END, and a second
        // player starts; the bar then shows that row's title.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(DataSource.toDataSource(MEDIA + "s121.aac"), players.get(1).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertEquals(title(more, 1), tvRecord.getText().toString());

        // Opening search also ends the current player before SearchActivity starts.
        home.findViewById(R.id.imgSearch).performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        assertEquals(SearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A short first page is not asked for again; a broken or failed answer leaves the screen usable. */
    @Test
    public void shortBrokenAndFailedPages() {
        // asked counts only song requests for column 324813. songs[0] is the body to serve, and
        // setting it to null makes the interceptor throw IOException.
        AtomicInteger asked = new AtomicInteger();
        String[] songs = {"{\"data\":[]}"};
        OkHttpUtils.initClient(ContentStub.client().newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            // Requests to /p/q_colres_vr get an HTML page instead of JSON; requests for other
            // columns go on unchanged.
            if (url.encodedPath().equals("/p/q_colres_vr")) {
                return answer(chain, "<html>error</html>");
            }
            if (!"324813".equals(url.queryParameter("id"))) {
                return chain.proceed(chain.request());
            }
            asked.incrementAndGet();
            if (songs[0] == null) {
                throw new IOException("offline");
            }
            return answer(chain, songs[0]);
        }).build());
        // A new MainActivity is built because this test's client, not the one from setUp, must
        // serve its first page.
        View page = find(Robolectric.buildActivity(MainActivity.class).setup().get(), HomeFragment.class, null)
                .getView();
        Idle.until(() -> asked.get() > 0);
        Idle.main();
        // The first answer has an empty data array, and the count staying at 1 shows the page was
        // not asked for again.
        assertEquals(1, asked.get());
        View change = page.findViewById(R.id.llChange);
        // An HTML body and then a thrown IOException each cost one request, and change must be
        // enabled again after each: 1 + 2 = 3 requests in all.
        for (String answer : new String[]{"<html>error</html>", null}) {
            songs[0] = answer;
            change.performClick();
            Idle.until(change::isEnabled);
        }
        assertEquals(3, asked.get());
    }

    /**
     * Builds a 200 text/html response for the request without calling chain.proceed.
     */
    private static Response answer(Interceptor.Chain chain, String body) {
        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.get("text/html"), body)).build();
    }

    public static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tvTitle)).getText().toString();
    }

    public static RecyclerView tab(MainActivity activity, String id) {
        return find(activity, MoreFragment.class, id).getView().findViewById(R.id.gvMusic);
    }

    /** The shown fragment of this type (a MoreFragment: of this column). */
    public static Fragment find(MainActivity activity, Class<?> type, String column) {
        // Returns the first fragment of the type that has a view and, when a column is given,
        // whose type argument equals it; fragments without a view are skipped.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null
                    && (column == null || column.equals(f.getArguments().getString("type")))) {
                return f;
            }
        }
        // Throwing AssertionError instead of returning null makes a missing fragment fail the test
        // with its class name.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
