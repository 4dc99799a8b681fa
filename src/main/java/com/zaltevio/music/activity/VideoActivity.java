/*
 * Shows videos in a ViewPager and moves a single VideoView into whichever page is current. The
 * tapped video arrives as JSON in the intent. A column request fills in the rest, and if it fails
 * or comes back empty the pager holds only that one video. startPlay runs once after the data is
 * set and again on every page change. It stops playback, detaches the player, finds the matching
 * page holder and starts the preload manager's URL there. The adapter's item callbacks open a tip
 * popup, or either download the video or send non-members to the VIP screen.
 */
package com.zaltevio.music.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.zaltevio.music.R;
import com.zaltevio.music.adapter.TiktokAdapter;
import com.zaltevio.music.bean.RingtoneListBean;
import com.zaltevio.music.config.InitAdConfig;
import com.zaltevio.music.currentActivity.VipActivity;
import com.zaltevio.music.requst.RequestArticleHtml;
import com.zaltevio.music.utils.DownloadMusic;
import com.zaltevio.music.utils.ResponseUtils;
import com.zaltevio.music.view.TipCenterPopup;
import com.zaltevio.music.view.tikTok.cache.PreloadManager;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Video pager: the tapped video first, then one page of its column; the current page plays in
 * the one VideoView, ad pages play nothing.
 */
public class VideoActivity extends AppCompatActivity {

    private ImageView imgBack;
    private ViewPager viewPager;
    /**
     * The one player, created in code rather than taken from the layout, is shared by all pages
     * and moved to a new parent on each page change.
     */
    private VideoView videoView;
    private TiktokAdapter tiktokAdapter;
    /**
     * The list handed to the adapter; startPlay reads each page's play URL from it by pager
     * position.
     */
    private List<RingtoneListBean.RingtoneItemBean> videoList = new ArrayList<>();
    private RingtoneListBean.RingtoneItemBean videoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.touming)
                .autoDarkModeEnable(false).init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_video);

        initView();
        initData();
        initListen();
    }

    private void initView() {
        imgBack = findViewById(R.id.imgBack);
        viewPager = findViewById(R.id.viewPager);
        videoView = new VideoView(this);
    }

    private void initData() {
        // The caller must supply a Bundle extra "bundle" that holds the video as JSON under
        // "videoBean". Without the bundle this line throws.
        String json = getIntent().getBundleExtra("bundle").getString("videoBean");
        videoBean = new Gson().fromJson(json, RingtoneListBean.RingtoneItemBean.class);
        tiktokAdapter = new TiktokAdapter(videoList, this);
        viewPager.setAdapter(tiktokAdapter);
        RequestArticleHtml.getData("https://api.kuyinyun.com/p/q_colres_vr?tc=testTc&id=318037&px=0&a=YOUR_VIDEO_APP_ID&ps=12", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request still shows the tapped video on its own.
                showVideos(null);
            }

            @Override
            public void onResponse(String response, int id) {
                RingtoneListBean listBean = ResponseUtils.fromJson(response, RingtoneListBean.class);
                // A null parse result or null data is passed on as null, which showVideos treats
                // like an empty column.
                showVideos(listBean == null ? null : listBean.getData());
            }
        });
    }

    /**
     * The tapped video, then the column's others; updateData adds the ad pages.
     */
    private void showVideos(List<RingtoneListBean.RingtoneItemBean> data) {
        // Builds a fresh list with the tapped video at index 0, then every column video with a
        // different id, so the tapped one never appears twice. For example, tapped id 5 and column
        // ids 3, 5, 7 give 5, 3, 7.
        List<RingtoneListBean.RingtoneItemBean> list = new ArrayList<>();
        list.add(videoBean);
        if (data != null) {
            for (RingtoneListBean.RingtoneItemBean bean : data) {
                if (!StringUtils.equals(bean.getId(), videoBean.getId())) {
                    list.add(bean);
                }
            }
        }
        tiktokAdapter.updateData(list);
        // Posted so that startPlay runs after the pager has laid out pages for the new data.
        // Scanning the children earlier may find no matching holder.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                startPlay(viewPager.getCurrentItem());
            }
        });
    }

    private void startPlay(int position) {
        // Stops and detaches the player first, because a view can have only one parent and the
        // previous page must stop playing.
        videoView.stopPlayback();
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        // Only attached children are scanned. The child whose tag is a video holder with mPosition
        // equal to the target gets the player. Pages with any other tag, or no match at all, play
        // nothing.
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            Object tag = viewPager.getChildAt(i).getTag();
            if (tag instanceof TiktokAdapter.ViewVideoHolder && ((TiktokAdapter.ViewVideoHolder) tag).mPosition == position) {
                final TiktokAdapter.ViewVideoHolder holder = (TiktokAdapter.ViewVideoHolder) tag;
                // The thumbnail covers the container until the media is prepared, then the
                // listener hides it.
                holder.mThumb.setVisibility(View.VISIBLE);
                holder.mPlayerContainer.addView(videoView);
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        holder.mThumb.setVisibility(View.GONE);
                    }
                });
                videoView.setVideoPath(PreloadManager.getInstance(this).getPlayUrl(videoList.get(position).getUrl()));
                videoView.start();
                return;
            }
        }
    }

    private void initListen() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoActivity.this.finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                startPlay(position);
            }
        });
        tiktokAdapter.setOnItemClickListener(new TiktokAdapter.OnItemClickListener() {
            @Override
            public void onItemClickSetTinkle(RingtoneListBean.RingtoneItemBean bean) {
                new XPopup.Builder(VideoActivity.this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(new TipCenterPopup(VideoActivity.this, bean.getId(), 1))
                        .show();
            }

            @Override
            public void onItemClickDownload(RingtoneListBean.RingtoneItemBean bean) {
                // With the pay switch on, non-members are sent to VipActivity with "fromVideo"
                // set. Everyone else downloads the video with an ".mp4" extension.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(VideoActivity.this, VipActivity.class).putExtra("fromVideo", true));
                } else {
                    DownloadMusic.downloadVideo(bean, ".mp4");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback when the activity is destroyed, so the shared player does not keep
        // running.
        videoView.stopPlayback();
    }
}
