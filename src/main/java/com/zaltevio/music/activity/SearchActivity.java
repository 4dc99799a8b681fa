/*
 * Drives a music search screen made of three parts: a panel of history and recommended terms, a
 * paged result list fed by a remote search API, and a bottom player bar. A chosen term, whether
 * typed or tapped as a chip, goes through toSearch. toSearch resets paging, sends the first page
 * request and stores the term with a timestamp through SearchDao, then swaps the panel for the
 * result view. getMusicListData and the load-more listener share musicPx, searchTerm, loadFlag and
 * hasData to decide whether another page may be requested. Result rows call back here to preview a
 * track through one MediaPlayer, open a ringtone popup, or download, and downloading is gated on a
 * pay flag and VIP status.
 */
package com.zaltevio.music.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zaltevio.music.App;
import com.zaltevio.music.R;
import com.zaltevio.music.adapter.SearchListAdapter;
import com.zaltevio.music.bean.KuYinSearchBean;
import com.zaltevio.music.config.InitAdConfig;
import com.zaltevio.music.currentActivity.VipActivity;
import com.zaltevio.music.db.dao.SearchDao;
import com.zaltevio.music.info.SearchInfo;
import com.zaltevio.music.requst.RequestArticleHtml;
import com.zaltevio.music.utils.DownloadMusic;
import com.zaltevio.music.utils.KeyBoardUtils;
import com.zaltevio.music.utils.ResponseUtils;
import com.zaltevio.music.view.FlowLayout;
import com.zaltevio.music.view.TipCenterPopup;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;

public class SearchActivity extends AppCompatActivity {

    private static final String TAG = "SearchActivity";
    /**
     * 音乐接口当前加载的页数
     * 接口得到了数据才给他+1
     */
    private int musicPx = 0;
    /**
     * Term of the search in progress; load-more requests reuse it, and responses carrying any
     * other term are dropped.
     */
    private String searchTerm;
    /**
     * True when no page request is in flight and another may be sent; the load-more listener
     * clears it before requesting, and the response or error callback sets it again.
     */
    private boolean loadFlag = true;
    /**
     * Becomes false after a short or unusable page, so load-more only shows the "no more" toast;
     * it becomes true again only when a full page of 20 arrives.
     */
    private boolean hasData = true;

    private ImageView imgBack;
    private EditText etSearch;
    private TextView search;
    private NestedScrollView nvSearch;
    private LinearLayout history;
    private ImageView imgDelete;
    private FlowLayout flHistory;
    private LinearLayout recommend;
    private FlowLayout flRecommend;
    private NestedScrollView nvResult;
    private RecyclerView gvSearch;
    private RefreshLayout refreshLayout;
    /**
     * Starts out over musicListTemp; the first page of a search goes to updateData and later pages
     * go to addData.
     */
    private SearchListAdapter musicAdapter;

    /**
     * 播放界面
     */
    private ImageView imgRecord,imgStop;
    private TextView tvRecord;
    private RelativeLayout rlRecord;
    private MediaPlayer mMediaPlayer;

    private SearchDao dao;
    private List<SearchInfo> historyBeanList = new ArrayList<>();
    /**
     * Fixed terms shown as recommended chips, in this order.
     */
    private String[] recommends = {"可能","可不可以","祝酒歌","明天你好","芒种","多年以后","小缺陷","人间烟火","梦中人"};
    private List<KuYinSearchBean.SearchResultBean> musicListTemp = new ArrayList<>();
    private List<RechageBean> rechageList = new ArrayList<>();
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

        setContentView(R.layout.activity_search);

        // The order matters: initData needs the views and dao set up by initView, and initListen
        // registers a listener on the musicAdapter that initData creates.
        initView();
        initData();
        initListen();
    }

    private void initView(){
        imgBack = findViewById(R.id.imgBack);
        etSearch = findViewById(R.id.etSearch);
        search = findViewById(R.id.search);
        nvSearch = findViewById(R.id.nvSearch);
        history = findViewById(R.id.history);
        imgDelete = findViewById(R.id.imgDelete);
        flHistory = findViewById(R.id.flHistory);
        recommend = findViewById(R.id.recommend);
        flRecommend = findViewById(R.id.flRecommend);
        nvResult = findViewById(R.id.nvResult);
        gvSearch = findViewById(R.id.gvSearch);
        refreshLayout = (RefreshLayout) findViewById(R.id.swipe_refresh);
        imgRecord = findViewById(R.id.imgRecord);
        tvRecord = findViewById(R.id.tvRecord);
        imgStop = findViewById(R.id.imgStop);
        rlRecord = findViewById(R.id.rlRecord);
        initRoom();
    }

    private void initRoom(){
        // Fetched before initData runs, because initData queries the stored history straight away.
        dao = App.getInstance().getDatabase().searchDao();
    }

    private void initData(){
        //历史记录数据
        List<SearchInfo> list = dao.queryAllSearchByDate();
        // A null or empty result hides the history block, and historyBeanList keeps its previous
        // contents, which is the empty list on first launch.
        if (list != null && list.size() > 0){
            history.setVisibility(View.VISIBLE);
            historyBeanList = list;
            setHistoryFlow();
        }else
            history.setVisibility(View.GONE);
        //热搜数据
        setHistoryFlow();
        setRecommendFlow();

        //搜索结果页
        GridLayoutManager layoutManager = new GridLayoutManager(this , 1);
        gvSearch.setLayoutManager(layoutManager);
        musicAdapter = new SearchListAdapter(this, musicListTemp);
        gvSearch.setAdapter(musicAdapter);
    }

    private void setHistoryFlow(){
        //历史记录流式布局
        flHistory.removeAllViews();
        for (int i = 0; i < historyBeanList.size(); i++) {
            LinearLayout viewContentLabel = (LinearLayout) LayoutInflater.from(this).
                    inflate(R.layout.item_search, flHistory, false);
            TextView tvLabelName = viewContentLabel.findViewById(R.id.name);
            tvLabelName.setText(historyBeanList.get(i).getSearchTerm());
            // Copied into an effectively final local so each listener captures its own index; for
            // example, the third chip keeps position 2.
            int position = i;
            viewContentLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tapped chip fills the text box and searches at once, the same as the
                    // search button.
                    etSearch.setText(historyBeanList.get(position).getSearchTerm());
                    toSearch(historyBeanList.get(position).getSearchTerm());
                }
            });
            flHistory.addView(viewContentLabel);
        }
    }
    private void setRecommendFlow(){
        //热搜流式布局
        flRecommend.removeAllViews();
        List<String> recommendBeanList = new ArrayList<>();
        for(String str : recommends){
            recommendBeanList.add(str);
        }
        for (int i = 0; i < recommendBeanList.size(); i++) {
            LinearLayout viewContentLabel = (LinearLayout) LayoutInflater.from(this).
                    inflate(R.layout.item_search, flRecommend, false);
            TextView tvLabelName = viewContentLabel.findViewById(R.id.name);
            tvLabelName.setText(recommendBeanList.get(i));
            int position = i;
            viewContentLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    etSearch.setText(recommendBeanList.get(position));
                    toSearch(recommendBeanList.get(position));
                }
            });
            flRecommend.addView(viewContentLabel);
        }
    }

    /**
     * Runs every search, whichever way it was started.
     */
    private void toSearch(String searchStr){
        // Paging restarts at page 0, and passing true makes the first page replace the rows of the
        // previous search.
        musicPx = 0;
        // Set before any response can arrive, because onResponse compares its term against this
        // field.
        searchTerm = searchStr;
        //获取音乐库内搜索结果
        getMusicListData(searchStr,true);
        //搜索结果入库
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // A term already stored only has its date moved to now, so repeated searches never add
        // duplicate rows.
        SearchInfo oneSearch = dao.queryAllSearchBySearchTerm(searchStr);
        if (oneSearch != null){
            oneSearch.setDate(curDate.getTime());
            dao.updateSearchInfo(oneSearch);
        }else {
            SearchInfo searchInfo = new SearchInfo();
            searchInfo.setSearchTerm(searchStr);
            searchInfo.setDate(curDate.getTime());
            dao.insertOneSearch(searchInfo);
        }
        // Rebuilds the chips from historyBeanList as it is held in memory; the table is not
        // queried again here.
        setHistoryFlow();
        nvSearch.setVisibility(View.GONE);
        nvResult.setVisibility(View.VISIBLE);
    }

    /**
     * 获取酷音云数据
     */
    private void getMusicListData(String term, boolean isUpdate) {
        // The term goes into the query string encoded. Pages hold 20 items (ps=20); a page shorter
        // than this is treated as the last one.
        RequestArticleHtml.getData("https://api.kuyinyun.com/p/search?a=YOUR_APP_ID&w="+Uri.encode(term)+"&px="+musicPx+"&ps=20&tc=testTc", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.d("eeeeee","onError");
                // A failed page can be asked for again on the next pull.
                loadFlag = true;
                Toast.makeText(SearchActivity.this,"加载失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.d("eeeeee","response");
                // A page for an earlier term is dropped once a new search has started.
                if (!term.equals(searchTerm)) return;
                // Parsing goes through ResponseUtils; a null bean is handled as an empty result in
                // the else branch below.
                KuYinSearchBean kuYinSearchBean = ResponseUtils.fromJson(response, KuYinSearchBean.class);
                // A body that is not a page, or a null data field, ends paging just as a short page does.
                if (kuYinSearchBean != null && kuYinSearchBean.getData() != null){
                    // Advanced only when a page actually arrives, so after the first page musicPx
                    // is 1 and the next load-more asks for px=1.
                    musicPx++;
                    if (isUpdate){
                        musicAdapter.updateData(kuYinSearchBean.getData());
                    }else {
                        musicAdapter.addData(kuYinSearchBean.getData());
                    }
                    // Example: 20 items keep load-more enabled for another page; 7 items switch it
                    // off and set hasData false.
                    if (kuYinSearchBean.getData().size()<20){
                        refreshLayout.setEnableLoadMore(false);
                        loadFlag = false;
                        hasData = false;
                    }else {
                        refreshLayout.setEnableLoadMore(true);
                        loadFlag = true;
                        hasData = true;
                    }
                }else {
                    refreshLayout.setEnableLoadMore(false);
                    loadFlag = false;
                    hasData = false;
                }
            }
        });
    }

    private void initListen() {
        //返回键
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });

        //清除历史记录
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dao.deleteAllSearch();
                history.setVisibility(View.GONE);
            }
        });

        //回车开始搜索
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is consumed; returning false for any other action
            // leaves it to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                KeyBoardUtils.closeSoftKeyboard(v);
                // Whitespace-only input counts as empty, so "   " shows the toast instead of
                // searching.
                if (!StringUtils.isTrimEmpty(etSearch.getText().toString())){
                    toSearch(etSearch.getText().toString());
                }else {
                    Toast.makeText(this,"请先输入要搜索的内容",Toast.LENGTH_SHORT).show();
                }
                return true;
            }else {
                return false;
            }
        });

        //搜索键点击
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isTrimEmpty(etSearch.getText().toString())){
                    toSearch(etSearch.getText().toString());
                }else {
                    Toast.makeText(SearchActivity.this,"请先输入要搜索的内容",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //关闭下拉刷新，上拉加载更多
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // While more pages may exist, a request is sent only if none is pending, and the
            // indicator closes after 500 ms whether or not the page has arrived yet.
            if (hasData){
                if (loadFlag){
                    loadFlag = false;
                    getMusicListData(searchTerm,false);
                }
                refreshlayout.finishLoadMore(500);
            }else {
                // Closes the footer after 2000 ms and marks it as having no more data.
                refreshlayout.finishLoadMore(2000,true,true);
                Toast.makeText(this,"没有更多数据",Toast.LENGTH_SHORT).show();
            }

        });

        //音乐列表item点击
        musicAdapter.setOnItemClickListener(new SearchListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickPlay(KuYinSearchBean.SearchResultBean item) {
                rlRecord.setVisibility(View.VISIBLE);
                playMusic(item);
            }

            @Override
            public void onItemClickSetTinkle(KuYinSearchBean.SearchResultBean bean) {
                // 设置铃声
                new XPopup.Builder(SearchActivity.this)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(new TipCenterPopup(SearchActivity.this,bean.getId(),0))
                        .show();
            }

            @Override
            public void onItemClickDownload(KuYinSearchBean.SearchResultBean bean) {
                // 音乐下载
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(SearchActivity.this, VipActivity.class));
                } else {
                    // The file is saved with the ".aac" extension passed here.
                    DownloadMusic.downloadMusic(bean,".aac");
                }
            }
        });

        //播放停止
        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing has been played yet on this screen, so there is nothing to pause or
                // resume.
                if (mMediaPlayer == null) {
                    return;
                }
                // Toggles playback; the play icon together with a still record means paused, while
                // play_s with a rotating record means playing.
                if (mMediaPlayer.isPlaying()){
                    imgRecord.clearAnimation();
                    imgStop.setImageResource(R.drawable.play);
                    mMediaPlayer.pause();
                }else {
                    Animation animation = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.anim_rotate_change);
                    imgRecord.startAnimation(animation);
                    imgStop.setImageResource(R.drawable.play_s);
                    mMediaPlayer.start();
                }
            }
        });

    }

    /**
     * 音乐播放
     */
    private void playMusic(KuYinSearchBean.SearchResultBean bean) {
        try {
            // The previous player is released first, so only one preview plays at a time and its
            // resources are freed.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            rlRecord.setVisibility(View.VISIBLE);
            // Glide loads the cover image into the record view asynchronously.
            Glide.with(SearchActivity.this).load(bean.getImgurl()).into(imgRecord);

            Animation animation = AnimationUtils.loadAnimation(SearchActivity.this, R.anim.anim_rotate_change);
            imgRecord.startAnimation(animation);
            tvRecord.setText(bean.getTitle());
            imgStop.setImageResource(R.drawable.play_s);
            // MediaPlayer.create returns null when it can't prepare the source; the
            // setOnCompletionListener call just below would then throw and be caught, and the
            // catch stops the record and shows the play icon.
            mMediaPlayer = MediaPlayer.create(SearchActivity.this, Uri.parse(bean.getAudiourl()));
            // On completion only the UI is reset; the player is kept so imgStop can start the same
            // track again.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    imgRecord.clearAnimation();
                    imgStop.setImageResource(R.drawable.play);
                    //播放完毕执行的方法
                }
            });
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            imgRecord.clearAnimation();
            imgStop.setImageResource(R.drawable.play);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here stops playback and frees the player when the screen is closed.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }


}
