/*
 * Runs the whole app once under Robolectric with native graphics. It routes the app's HTTP client
 * to ContentStub, builds MainActivity, and waits until both home lists have rows and the first
 * video thumbnail is decoded. Then, for each of the three tabs, it clicks the tab, lets the looper
 * settle, prints the visible texts and draws the window into a PNG. The tab ids and file names are
 * paired by index, so the two arrays must keep the same length and order.
 */
package com.zaltevio.music;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kuyinyun.stub.ContentStub;
import com.zaltevio.music.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: `mvn test -Dtest=StartApp`. Robolectric hosts the app; this does the host's part: it points the app's
 * HTTP client at the content-service stand-in, opens the main screen, visits the three tabs, prints what each shows
 * and writes a picture of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Set before the activity is built, so requests made from setup onward go through this
        // client.
        OkHttpUtils.initClient(ContentStub.client());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView videos = activity.findViewById(R.id.gvVideo);
        RecyclerView songs = activity.findViewById(R.id.gvMusic);
        Idle.until(() -> videos.getAdapter().getItemCount() > 0 && songs.getAdapter().getItemCount() > 0);
        // Without this wait the pictures would show the video list before its images arrive.
        Idle.until(() -> videos.getChildCount() > 0
                && ((ImageView) videos.getChildAt(0).findViewById(R.id.imgVideo)).getDrawable() instanceof BitmapDrawable);
        int[] tabs = {R.id.tvHome, R.id.tvAdvice, R.id.tvMine};
        String[] names = {"home", "articles", "mine"};
        new File("target/screens").mkdirs();
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Idle.main();
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collect(root, texts);
            System.out.println("== " + ((TextView) activity.findViewById(tabs[i])).getText() + ": " + texts);
            // The qualifier sets a 360 by 720 dp screen at xxhdpi, three pixels per dp, so the
            // bitmap is sized from a 1080 by 2160 pixel screen.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screens/" + names[i] + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view, or one with no on-screen area such as an off-screen pager page, is
        // skipped with all its children. Only text a user could see is listed, in depth-first
        // order.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
