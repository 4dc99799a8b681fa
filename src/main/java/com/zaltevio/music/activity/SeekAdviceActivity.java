/*
 * Shows a web article in a read-only RichEditor. The page URL and the title come from the
 * launching Intent's "URL" and "title" extras. A background thread fetches the page with Jsoup,
 * keeps the first div.col-md-8 element, makes relative image sources absolute, cleans the HTML
 * against a relaxed Safelist and passes it to the UI thread, which prefixes a stylesheet link and
 * displays it.
 */
package com.zaltevio.music.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.zaltevio.music.R;
import com.zaltevio.music.view.RichEditor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;

public class SeekAdviceActivity extends AppCompatActivity {

    private ImageView imgBack;
    private TextView tvTitle;
    private RichEditor richEditor;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(false).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_seek_advice);

        initView();
        initData();
        initListen();
    }

    private void initView(){
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.tvTitle);
        richEditor = findViewById(R.id.richEditor);
        // The editor only displays content; it takes no typing.
        richEditor.setInputEnabled(false);
    }

    private void initData(){
        String url = getIntent().getStringExtra("URL");
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        getWeb(url);
    }

    private void getWeb(String url) {
        // The fetch runs on a new thread because Android does not allow network access on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Element body = Jsoup.connect(url).get().select("div.col-md-8").first();
                    for (Element e : body.select("img")){
                        String src = e.attr("src");
                        // Data URIs and absolute addresses are left as they are; every other src
                        // is prefixed with the site root.
                        if (!src.startsWith("data") && !src.startsWith("http")){
                            e.attr("src","http://www.musictoday.cn/"+src);
                        }
                    }
                    // The relaxed Safelist also allows data URIs in img src, so inline images
                    // survive, and class on every tag, so stylesheet classes still apply; url
                    // serves as the base URI.
                    String retBodyData = Jsoup.clean(String.valueOf(body), url,
                            Safelist.relaxed()
                                    .addProtocols("img", "src", "data")
                                    .addAttributes(":all", "class"));
                    //在主线程中更新UI
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The stylesheet link is placed before the body, and the trailing
                                // breaks leave blank space under the article.
                                String html = "<link rel=\"stylesheet\" type=\"text/css\" href=\"css.css\">"+retBodyData+"<div><br/><br/>";
                                Log.d("eeeee",html);
                                richEditor.setHtml(html);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any failure in fetching or parsing is only printed, which leaves the title
                    // shown above an empty editor.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void initListen(){
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeekAdviceActivity.this.finish();
            }
        });
    }
}
