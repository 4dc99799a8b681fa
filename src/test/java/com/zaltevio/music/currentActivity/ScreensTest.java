/*
 * Opens the settings, FAQ, agreement and feedback activities one by one and checks what each shows
 * and stores. The cases cover the cache switch and cache clearing, log-out, a page shown as a
 * loaded address or as the app's own text, and feedback submission. Each test starts with a new
 * cache-server singleton and a logged-in token, and activities are built from intents through
 * start().
 */
package com.zaltevio.music.currentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.utils.ResponseUtils;
import com.zaltevio.music.view.ProxyVideoCacheSingleton;
import com.zsxf.framework.request.LocalStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() throws Exception {
        // the cache server is kept static with the first test's context; rebuild it for this one
        Field f = ProxyVideoCacheSingleton.class.getDeclaredField("singleton");
        f.setAccessible(true);
        f.set(null, null);
        // A token issued by LocalStore makes the user logged in, which the log-out checks need.
        ResponseUtils.setUserToken(LocalStore.issueToken("tester"));
    }

    /**
     * The component is set on the given intent, so its extras reach the activity during setup.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Reads the message TextView inside the latest toast's view.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void settingsKeepCacheSwitchClearCacheAndLogOut() throws Exception {
        SetActivity set = start(SetActivity.class, new Intent());
        SwitchCompat sw = set.findViewById(R.id.swCache);
        // The switch starts on. After one click, a newly built SetActivity shows it off, so the
        // choice is stored and not just drawn.
        assertTrue(sw.isChecked());
        sw.performClick();
        assertFalse(start(SetActivity.class, new Intent()).<SwitchCompat>findViewById(R.id.swCache).isChecked());

        // A file made in the cache server's root must be gone after the clear action, which also
        // shows a toast.
        File cached = new File(ProxyVideoCacheSingleton.getInstance(set).getCacheRoot(), "v.mp4");
        assertTrue(cached.createNewFile());
        set.findViewById(R.id.llClearCache).performClick();
        assertFalse(cached.exists());
        assertEquals("缓存已清除", toast());

        View logout = set.findViewById(R.id.tvLogout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Log-out clears the login state and hides the button at once, and a new SetActivity keeps
        // it hidden.
        assertFalse(ResponseUtils.isLogin());
        assertEquals(View.GONE, logout.getVisibility());
        assertEquals(View.GONE, start(SetActivity.class, new Intent()).findViewById(R.id.tvLogout).getVisibility());
    }

    @Test
    public void faqShowsPageOrOwnText() {
        // With frequentlyBoole true and a url, the WebView loads that address and the FAQ text is
        // hidden. Without them, the WebView is hidden and the screens_faq_text string is shown.
        FrequentlyActivity page = start(FrequentlyActivity.class, new Intent().putExtra("title", "会员服务协议")
                .putExtra("frequentlyBoole", true).putExtra("url", "https://app.example.com/service.html"));
        assertEquals(View.GONE, page.findViewById(R.id.svFaq).getVisibility());
        WebView web = page.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("https://app.example.com/service.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("会员服务协议", page.<TextView>findViewById(R.id.tvTitle).getText().toString());

        FrequentlyActivity faq = start(FrequentlyActivity.class, new Intent().putExtra("title", "常见问题"));
        assertEquals(View.GONE, faq.findViewById(R.id.webView).getVisibility());
        assertTrue(shadowOf((View) faq.findViewById(R.id.svFaq)).innerText().contains(faq.getString(R.string.screens_faq_text)));
    }

    @Test
    public void agreementPagesShowConfiguredAddressOrOwnText() {
        // keyword names a configuration key whose address arrives asynchronously, so the test
        // waits for a loaded URL before checking it.
        CommentActivity comment = start(CommentActivity.class, new Intent().putExtra("title", "隐私政策")
                .putExtra("keyword", "app.privacy.url"));
        WebView web = comment.findViewById(R.id.webView);
        Idle.until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("https://app.example.com/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("隐私政策", comment.<TextView>findViewById(R.id.tvTitle).getText().toString());

        AutoActivity auto = start(AutoActivity.class, new Intent());
        String shown = shadowOf(auto.getWindow().getDecorView()).innerText();
        assertTrue(shown.contains(auto.getString(R.string.screens_auto_title)));
        assertTrue(shown.contains(auto.getString(R.string.screens_auto_text)));
    }

    @Test
    public void feedbackRefusesEmptyOpinionAndListsSentOne() {
        FeedBackActivity feed = start(FeedBackActivity.class, new Intent());
        RecyclerView list = feed.findViewById(R.id.rvFeedBack);
        // Submitting with no opinion is refused with a toast and adds nothing to the list.
        feed.findViewById(R.id.tvSubmit).performClick();
        Idle.main();
        assertEquals("请填写反馈内容", toast());
        assertEquals(0, list.getAdapter().getItemCount());

        feed.<EditText>findViewById(R.id.etOpinion).setText("希望多些闹钟铃声");
        feed.<EditText>findViewById(R.id.etPhone).setText("13812345678");
        feed.findViewById(R.id.tvSubmit).performClick();
        // A sent opinion appears as the list's one row, the opinion field is emptied and a success
        // toast follows.
        Idle.until(() -> list.getAdapter().getItemCount() == 1);
        Idle.main();
        assertEquals("提交成功", toast());
        assertEquals("", feed.<EditText>findViewById(R.id.etOpinion).getText().toString());
        assertEquals("希望多些闹钟铃声", ((TextView) list.getChildAt(0).findViewById(R.id.opinion_txt)).getText().toString());
    }
}
