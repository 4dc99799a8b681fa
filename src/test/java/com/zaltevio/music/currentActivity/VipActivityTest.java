/*
 * Drives the VIP purchase screen. One test walks product selection, the agreement checkbox gate,
 * the login hand-off and a failed payment. The other checks the agreement, service and
 * auto-renewal links and the purchase ticker. setUp logs out and removes the stored
 * renewal-agreement key before building the activity, so every test starts logged out with no
 * renewal URL. The second test relies on that to reach the AutoActivity branch before it stores a
 * URL. The helpers read view text and search view trees, and product(i) assumes row i already has
 * a bound view holder.
 */
package com.zaltevio.music.currentActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.utils.ResponseUtils;
import com.zsxf.framework.request.LocalStore;
import com.zsxf.framework.ui.LoginBaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class VipActivityTest {

    private VipActivity a;

    @Before
    public void setUp() {
        ResponseUtils.loginOut();
        SPUtils.getInstance().remove("app.renewal.agreement");
        // setupActivity runs create, start and resume, so the screen is built from the state
        // cleared just above.
        a = Robolectric.setupActivity(VipActivity.class);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private View product(int i) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws NullPointerException unless the caller has first waited for the row.
        return ((RecyclerView) a.findViewById(R.id.rechage_rec_view)).findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Depth-first search: a TextView whose text contains s matches; otherwise each child of a
     * ViewGroup is searched in turn; any other view yields false.
     */
    private static boolean shows(View v, String s) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(s)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), s)) {
                return true;
            }
        }
        return false;
    }

    private int nameColor(int i) {
        return ((TextView) product(i).findViewById(R.id.tv_vip_icon_name)).getCurrentTextColor();
    }

    @Test
    public void productsLoginAndUnpaidPay() {
        RecyclerView products = a.findViewById(R.id.rechage_rec_view);
        // The condition needs four products and a bound third row, because product(2) below fails
        // on an unbound row.
        Idle.until(() -> products.getAdapter().getItemCount() == 4 && products.findViewHolderForAdapterPosition(2) != null);
        assertEquals("开通年度会员", text(R.id.pay));
        // Before any click, row 0's name has the colour that row 2 takes once it is selected, and
        // row 2 has row 0's.
        assertEquals(0xff4c2f1f, nameColor(0));
        assertEquals(0xffe6cbbc, nameColor(2));
        // Selecting row 2 switches the pay label from the yearly to the permanent product and
        // swaps the two name colours.
        product(2).findViewById(R.id.ll_vip).performClick();
        Idle.main();
        assertEquals("开通永久会员", text(R.id.pay));
        assertEquals(0xffe6cbbc, nameColor(0));
        assertEquals(0xff4c2f1f, nameColor(2));

        // With the agreement box unchecked, pay only shows the tick-the-agreements toast and
        // starts nothing.
        a.findViewById(R.id.pay).performClick();
        assertEquals("请勾选隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.box)).setChecked(true);
        a.findViewById(R.id.pay).performClick();
        // Once the box is checked, a logged-out pay starts the login screen for a result instead
        // of paying.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LoginBaseActivity.class.getName(), login.intent.getComponent().getClassName());
        // Returning RESULT_OK with a token under resultKey logs the user in, after which vip_tv3
        // shows the name the token was issued for.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("resultKey", LocalStore.issueToken("小明")));
        Idle.until(() -> text(R.id.vip_tv3).equals("小明"));

        // A logged-in pay ends in a dialog with the payment-failed text; the button is enabled
        // again and the user is still not a VIP.
        a.findViewById(R.id.pay).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付失败"));
        assertTrue(a.findViewById(R.id.pay).isEnabled());
        assertFalse(ResponseUtils.isVipUser());
    }

    @Test
    public void agreementRowsAndTicker() {
        // keys[i] pairs with ids[i]: each agreement row opens CommentActivity with its settings
        // key as the keyword extra.
        String[] keys = {"app.privacy.url", "app.protocol.url"};
        int[] ids = {R.id.ll_zc, R.id.ll_xy};
        for (int i = 0; i < 2; i++) {
            a.findViewById(ids[i]).performClick();
            Intent in = shadowOf(a).getNextStartedActivity();
            assertEquals(CommentActivity.class.getName(), in.getComponent().getClassName());
            assertEquals(keys[i], in.getStringExtra("keyword"));
        }
        RecyclerView products = a.findViewById(R.id.rechage_rec_view);
        // Row 1 must be bound before it is clicked below.
        Idle.until(() -> products.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvService).getVisibility());
        a.findViewById(R.id.tvService).performClick();
        Intent service = shadowOf(a).getNextStartedActivity();
        assertEquals(FrequentlyActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("会员服务协议", service.getStringExtra("title"));
        // Choosing row 1 shows the auto-renewal link and a description that starts with the
        // monthly price after the trial.
        product(1).findViewById(R.id.ll_vip).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.to_auto).getVisibility());
        assertTrue(text(R.id.renewalDescription).startsWith("体验结束后15元/月"));
        // With no agreement URL stored, the link opens AutoActivity; once one is stored, the same
        // link opens FrequentlyActivity and passes the URL.
        a.findViewById(R.id.to_auto).performClick();
        assertEquals(AutoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        SPUtils.getInstance().put("app.renewal.agreement", "https://app.example.com/auto.html");
        a.findViewById(R.id.to_auto).performClick();
        Intent auto = shadowOf(a).getNextStartedActivity();
        assertEquals(FrequentlyActivity.class.getName(), auto.getComponent().getClassName());
        assertEquals("https://app.example.com/auto.html", auto.getStringExtra("url"));

        RecyclerView ticker = a.findViewById(R.id.autoPollRecyclerView);
        // The first ticker row must match a masked user label. That is 用户1, then exactly five
        // literal asterisks, at least three digits, then the fixed purchase suffix. For example,
        // 用户1*****123分钟前购买了 matches.
        Idle.until(() -> ticker.getChildCount() > 0);
        assertTrue(((TextView) ticker.getChildAt(0).findViewById(R.id.tv1)).getText().toString()
                .matches("用户1\\*{5}\\d\\d\\d+分钟前购买了"));
    }
}
