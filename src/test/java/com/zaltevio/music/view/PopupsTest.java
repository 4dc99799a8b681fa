/*
 * Exercises the app's popups on Robolectric activities. The first test sets a song as the
 * ringtone. Without the write-settings permission, confirming opens the system settings screen.
 * With it, the downloaded file is copied into Ringtones and set as the ringtone. A song that was
 * never downloaded gets a toast instead. Other tests check that the trial popups hand their
 * listener the one-yuan product. They also check that the retention popup's buttons map to
 * listener calls and that the QQ popup copies the number. toast() is shared with other test
 * classes.
 */
package com.zaltevio.music.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.io.ByteStreams;
import com.kuyinyun.stub.ContentStub;
import com.lxj.xpopup.XPopup;
import com.zaltevio.music.App;
import com.zaltevio.music.Idle;
import com.zaltevio.music.R;
import com.zaltevio.music.activity.MainActivity;
import com.zaltevio.music.info.DownloadInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zsxf.framework.bean.RechageBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    private AppCompatActivity host;

    @Before
    public void setUp() {
        OkHttpUtils.initClient(ContentStub.client());
        // A plain AppCompatActivity hosts the popups that don't need MainActivity.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void setRingtoneFromDownloadedSongElseAsksToDownload() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView songs = main.findViewById(R.id.gvMusic);
        // Two rows are needed: the first is the downloaded song and the second one that was never
        // downloaded.
        Idle.until(() -> songs.getChildCount() > 1);
        assertEquals("可能的夏天", ((TextView) songs.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        File file = new File(Environment.getExternalStorageDirectory(), "Download/可能的夏天.aac");
        file.getParentFile().mkdirs();
        // Marks the first song as downloaded: a 3-byte file at the download path and a row whose
        // bean carries id s101.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        DownloadInfo info = new DownloadInfo();
        info.setBean("{\"id\":\"s101\",\"title\":\"可能的夏天\"}");
        App.getInstance().getDatabase().downloadDao().insertOneDownload(info);
        AppOpsManager ops = main.getSystemService(AppOpsManager.class);
        // Denying WRITE_SETTINGS makes the first confirm send the user to the settings screen
        // instead of changing the ringtone.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);

        songs.getChildAt(0).findViewById(R.id.tvSetTinkle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.screens_tip_song), ((TextView) dialog.findViewById(R.id.tvTipContent)).getText().toString());
        dialog.findViewById(R.id.tvTipConfirm).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // While permission is denied, the ringtone stays unset.
        assertNull(Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The same dialog is confirmed again, now that permission is allowed.
        dialog.findViewById(R.id.tvTipConfirm).performClick();
        String ringtone = Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE);
        // The stored ringtone uri may include a user id, which must be removed before the
        // MediaStore query.
        Uri uri = ContentProvider.getUriWithoutUserId(Uri.parse(ringtone));
        try (Cursor c = main.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.Audio.Media.IS_RINGTONE}, null, null, null);
             InputStream in = main.getContentResolver().openInputStream(uri)) {
            assertTrue(c.moveToFirst());
            // The copy must sit under Ringtones, be flagged IS_RINGTONE and hold the same bytes as
            // the downloaded file.
            assertEquals("Ringtones", c.getString(0));
            assertEquals(1, c.getInt(1));
            assertArrayEquals(Files.readAllBytes(file.toPath()), ByteStreams.toByteArray(in));
        }
        assertEquals(main.getString(R.string.screens_tip_done), toast());
        // A successful set closes the tip dialog.
        assertFalse(dialog.isShowing());

        songs.getChildAt(1).findViewById(R.id.tvSetTinkle).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTipConfirm).performClick();
        // The second song has no download row or file, so confirming only shows a toast asking the
        // user to download first.
        assertEquals(main.getString(R.string.screens_tip_no_download), toast());
    }

    /**
     * Reads the text of the latest toast from its message view, so it expects a toast that has a
     * view to have been shown.
     */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void trialPopupsHandOverTheOneMoneyProduct() {
        List<RechageBean> got = new ArrayList<>();
        HomeCenterPopup home = new HomeCenterPopup(host);
        home.setOnTrialListen(got::add);
        new XPopup.Builder(host).asCustom(home).show();
        // This click comes before Idle.main lets the product load, so the listener receives null,
        // which is got.get(0).
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTrial).performClick();
        Idle.main();
        Dialog homeDialog = ShadowDialog.getLatestDialog();
        // Once the product is loaded, the popup shows a 3-day trial.
        assertEquals("3", ((TextView) homeDialog.findViewById(R.id.tvVipDays)).getText().toString());
        assertEquals("天", ((TextView) homeDialog.findViewById(R.id.tvTime)).getText().toString());
        homeDialog.findViewById(R.id.tvTrial).performClick();
        // The home popup stays open after handing over the product.
        assertTrue(homeDialog.isShowing());

        ThressCenterPopup three = new ThressCenterPopup(host);
        three.setOnTrialListen(got::add);
        new XPopup.Builder(host).asCustom(three).show();
        Idle.main();
        Dialog threeDialog = ShadowDialog.getLatestDialog();
        threeDialog.findViewById(R.id.tvTrial).performClick();
        // Unlike the home popup, this one closes on trial.
        assertFalse(threeDialog.isShowing());

        assertEquals(3, got.size());
        assertNull(got.get(0));
        // The two clicks made after loading must both deliver the one-yuan product with type 2.
        for (RechageBean bean : got.subList(1, 3)) {
            assertEquals("cmz_onemoney", bean.getProductCode());
            assertEquals(2, (int) bean.getProductType());
        }
    }

    @Test
    public void retentionPopupButtonsCallTheirListener() {
        List<String> calls = new ArrayList<>();
        VipCenterPopup popup = new VipCenterPopup(host);
        popup.setOnVipBackListen(new VipCenterPopup.OnVipBackListen() {
            @Override
            public void toFavorableComment() {
                calls.add("favorable");
            }

            @Override
            public void toBack() {
                calls.add("back");
            }
        });
        // Each button gets a fresh show and must close the popup. Only the first two call the
        // listener, so iv_xx closes without a callback.
        int[] buttons = {R.id.tvFavorable, R.id.tvLeave, R.id.iv_xx};
        for (int id : buttons) {
            new XPopup.Builder(host).asCustom(popup).show();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("favorable", "back"), calls);
    }

    @Test
    public void qqNumberIsCopied() {
        QqCenterPopup popup = new QqCenterPopup(host);
        new XPopup.Builder(host).asCustom(popup).show();
        popup.showData("123456789");
        // Clicking the QQ text puts the number on the clipboard and shows a "copied" toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_qq).performClick();
        ClipboardManager clipboard = host.getSystemService(ClipboardManager.class);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
