/*
 * Pins down small formatting helpers: number trimming, seconds shown as hh:mm:ss, date normalising
 * and parsing, and a same-day check. It also covers an input filter that caps text at a length and
 * shows a toast when it cuts, and a lookup from image name to drawable id.
 */
package com.zaltevio.music.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.text.SpannedString;

import com.zaltevio.music.App;
import com.zaltevio.music.R;
import com.zaltevio.music.currentActivity.VipActivity;
import com.zaltevio.music.currentAdapter.VipProductAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.DoubleFunction;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void removeZerosAndDuration() {
        // The three removeZeros helpers must agree on every case. The casts are needed because
        // Java can't create an array of a generic type.
        for (DoubleFunction<String> f : new DoubleFunction[]{(DoubleFunction<String>) MyUtils::removeZeros,
                (DoubleFunction<String>) VipActivity::removeZeros, (DoubleFunction<String>) VipProductAdapter::removeZeros}) {
            assertEquals("3.1", f.apply(3.10));
            assertEquals("30", f.apply(30));
            assertEquals("0.05", f.apply(0.05));
            // 2.456 comes out as "2.46": at most two decimals are kept, and trailing zeros are
            // dropped as in "3.1".
            assertEquals("2.46", f.apply(2.456));
        }
        // 3725 s is 1 h, 2 min and 5 s.
        assertEquals("01:02:05", MyUtils.getDuration(3725));
        assertEquals("00:00:59", MyUtils.getDuration(59));
    }

    @Test
    public void dates() {
        // A single-digit month and day are padded to two digits.
        assertEquals("2024-01-05", DateUtils.dateToString("2024-1-5"));
        assertEquals("2024-01-05 08:00", DateUtils.dateToString("2024-1-5 8:00", "yyyy-MM-dd HH:mm"));
        // An empty pattern falls back to yyyy-MM-dd.
        assertEquals("2024-01-05", DateUtils.dateToString("2024-1-5", ""));
        assertEquals("", DateUtils.dateToString(""));
        // Text that doesn't parse gives "", unlike parseDate, which throws.
        assertEquals("", DateUtils.dateToString("5 Jan"));
        try {
            DateUtils.parseDate("bad", "yyyy-MM-dd");
            fail();
        } catch (RuntimeException e) {
            assertEquals("日期转化错误", e.getMessage());
        }
        // True for two times on the same date, false for the same time one day later.
        assertTrue(DateUtils.stringTimeDayDiff("2024-01-05 10:00:00", "2024-01-05 23:59:59"));
        assertFalse(DateUtils.stringTimeDayDiff("2024-01-05 10:00:00", "2024-01-06 10:00:00"));
        try {
            // A string too short for the date part throws StringIndexOutOfBoundsException instead
            // of returning false.
            DateUtils.stringTimeDayDiff("2024-01", "2024-01-05");
            fail();
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void maxTextLengthFilter() {
        MaxTextLengthUtils f = new MaxTextLengthUtils(10, App.getInstance());
        SpannedString dest = new SpannedString("12345678");
        // The limit is 10 and dest already holds 8 with nothing replaced, so only 2 of "abcde"
        // fit: "ab" is kept and a toast is shown.
        assertEquals("ab", f.filter("abcde", 0, 5, dest, 8, 8).toString());
        assertEquals("不得超过10个字符", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // When dest is already at 10, nothing fits and the result is "".
        assertEquals("", f.filter("x", 0, 1, new SpannedString("1234567890"), 10, 10));
        assertEquals("不得超过10个字符", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // 8 + 2 = 10 fits exactly, so null keeps the input unchanged and shows no toast.
        assertNull(f.filter("ab", 0, 2, dest, 8, 8));
        // Replacing 2 of the 8 leaves 6, and 6 + 4 = 10 also fits.
        assertNull(f.filter("abcd", 0, 4, dest, 0, 2));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageNames() {
        assertEquals(R.drawable.free1_pic, (int) GetImgUtil.getImg("free1_pic"));
        assertEquals(R.drawable.free4_pic, (int) GetImgUtil.getImg("free4_pic"));
        assertEquals(R.drawable.plan1_pic, (int) GetImgUtil.getImg("plan1_pic"));
        assertEquals(R.drawable.plan6_pic, (int) GetImgUtil.getImg("plan6_pic"));
        // An unknown name and null both give 0 rather than an id.
        assertEquals(0, (int) GetImgUtil.getImg("plan7_pic"));
        assertEquals(0, (int) GetImgUtil.getImg(null));
    }
}
