/*
 * Builds the home screen: a horizontal strip of videos, a five-item music list that a "change"
 * button pages through, and a tab pager with one MoreFragment per category read from a bundled
 * JSON asset. Play taps from the home list, the tabs and the settings popup all go to playMusic,
 * which drives one shared MediaPlayer and the record bar (cover, title, play/pause icon).
 * stopMusic releases that player before the fragment opens another screen or leaves. onCreateView
 * must run initView, initData and initListen in that order, because the listeners are attached to
 * adapters that initData creates.
 */
package com.zaltevio.music.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.zaltevio.music.R;
import com.zaltevio.music.activity.SearchActivity;
import com.zaltevio.music.activity.VideoActivity;
import com.zaltevio.music.adapter.HomeMusicListAdapter;
import com.zaltevio.music.adapter.HomeVideoListAdapter;
import com.zaltevio.music.bean.KuYinSearchBean;
import com.zaltevio.music.bean.RingtoneClassListBean;
import com.zaltevio.music.bean.RingtoneListBean;
import com.zaltevio.music.config.InitAdConfig;
import com.zaltevio.music.currentActivity.VipActivity;
import com.zaltevio.music.requst.RequestArticleHtml;
import com.zaltevio.music.utils.DownloadMusic;
import com.zaltevio.music.utils.ResponseUtils;
import com.zaltevio.music.view.SetMusicPopup;
import com.zaltevio.music.view.TipCenterPopup;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends Fragment {

    private final String TAG = HomeFragment.class.getSimpleName();

    private ImageView imgSearch;
    private RecyclerView gvVideo;
    private HomeVideoListAdapter videoListAdapter;
    /**
     * Backing list handed to the video adapter; the click handler reads the tapped item from it by
     * position.
     */
    private List<RingtoneListBean.RingtoneItemBean> videoListTemp = new ArrayList<>();
    private LinearLayout llChange;
    private ImageView imgChange;
    private RecyclerView gvMusic;
    private HomeMusicListAdapter musicListAdapter;
    /**
     * Backing list for the home music adapter; play, ringtone and download taps look items up here
     * by position.
     */
    private List<KuYinSearchBean.SearchResultBean> musicListTemp = new ArrayList<>();
    /**
     * Holds the most recent settings popup, replaced on each "set" tap from a tab.
     */
    private SetMusicPopup setMusicPopup;
    /**
     * Page index for the music request. It moves forward one page per full response and goes back
     * to 0 on a short page after the first.
     */
    private int musicPx = 0;
    private List<RingtoneClassListBean.ClassItemBean> titleListTemp = new ArrayList<>();
    private SlidingTabLayout slide;
    private ViewPager viewPage;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * The one player shared by every play path; null when nothing is loaded. playMusic replaces
     * it, and stopMusic, closePlayer and onDestroy release it and set it back to null.
     */
    private MediaPlayer mMediaPlayer;
    private RelativeLayout rlRecord;
    private ImageView imgRecord;
    private TextView tvRecord;
    /**
     * Rotation of the "change" icon; playMusic and the pause toggle load their own local
     * animations for the cover.
     */
    private Animation animation = null;
    private ImageView imgStop;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Views must be looked up first, since initData and initListen use them.
        initView(view);
        initData();
        // Runs after initData so that both adapters exist when their listeners are set.
        initListen();
        return view;
    }

    private void initView(View view) {
        imgSearch = view.findViewById(R.id.imgSearch);
        gvVideo = view.findViewById(R.id.gvVideo);
        llChange = view.findViewById(R.id.llChange);
        imgChange = view.findViewById(R.id.imgChange);
        gvMusic = view.findViewById(R.id.gvMusic);
        slide = view.findViewById(R.id.slide);
        viewPage = view.findViewById(R.id.viewPage);
        rlRecord = view.findViewById(R.id.rlRecord);
        imgRecord = view.findViewById(R.id.imgRecord);
        tvRecord = view.findViewById(R.id.tvRecord);
        imgStop = view.findViewById(R.id.imgStop);
    }

    private void initData() {
        setVideo();
        setMusic();
        setViewPage();
    }

    private void setVideo() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        gvVideo.setLayoutManager(manager);
        // The adapter receives the same list instance as videoListTemp.
        videoListAdapter = new HomeVideoListAdapter(getActivity(),videoListTemp);
        gvVideo.setAdapter(videoListAdapter);
        getVideo();
    }

    private void getVideo() {
        // The request is asynchronous, so onCreateView returns before any video arrives.
        RequestArticleHtml.getData("https://api.kuyinyun.com/p/q_colres_vr?tc=testTc&id=318037&px=0&a=YOUR_VIDEO_APP_ID&ps=4", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // A body that is not JSON, an empty body or a null data field is skipped, so the
                // strip keeps its current items.
                RingtoneListBean listBean = ResponseUtils.fromJson(response, RingtoneListBean.class);
                if (listBean != null && listBean.getData() != null) {
                    videoListAdapter.updateData(listBean.getData());
                }
            }
        });
    }

    private void setMusic() {
        // A span count of 1 makes the grid a single column.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        gvMusic.setLayoutManager(manager);
        musicListAdapter = new HomeMusicListAdapter(getActivity(), musicListTemp);
        gvMusic.setAdapter(musicListAdapter);
        getMusicListData();
    }

    private void getMusicListData() {
        // The page index musicPx is placed in the query, so each successful call requests the page
        // after the last one shown; ps=5 matches the size check below.
        RequestArticleHtml.getData("https://api.kuyinyun.com/p/q_colres?tc=testTc&id=324813&px=" + musicPx + "&a=YOUR_MUSIC_APP_ID&ps=5", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                llChange.setEnabled(true);
            }

            @Override
            public void onResponse(String response, int id) {
                // This re-enables the "change" button that the click handler disabled, as onError
                // does.
                llChange.setEnabled(true);
                KuYinSearchBean searchBean = ResponseUtils.fromJson(response, KuYinSearchBean.class);
                // Only a full page of 5 is shown. For example, with px=3 returning 2 items, px
                // resets to 0 and the first page is fetched instead. A short page 0 (or one that
                // is not a page at all) is not fetched again.
                if (searchBean != null && searchBean.getData() != null && searchBean.getData().size() == 5){
                    musicListAdapter.updateData(searchBean.getData());
                    musicPx++;
                }else if (musicPx > 0){
                    // incomplete page: restart from the first page
                    musicPx = 0;
                    getMusicListData();
                }
            }
        });
    }

    private void setViewPage() {
        // The asset is read only while the list is empty; its "cols" entries then become the
        // category list.
        if (titleListTemp.isEmpty()) {
            String json = ResourceUtils.readAssets2String("data/title.json", "utf-8");
            if (!StringUtils.isEmpty(json)) {
                RingtoneClassListBean rankClassListBean = new Gson().fromJson(json, new TypeToken<RingtoneClassListBean>() {
                }.getType());
                titleListTemp = rankClassListBean.getCols();
            }
        }
        // At least five categories are needed here: the first is dropped and the next four become
        // the tabs.
        titleListTemp.remove(0);
        titleListTemp = titleListTemp.subList(0, 4);
        for (RingtoneClassListBean.ClassItemBean bean: titleListTemp) {
            // Each tab gets its category id, and gets its listener before it is added to the
            // pager.
            MoreFragment fragment = MoreFragment.newInstance(bean.getId());
            fragment.setOnItemClickListener(new MoreFragment.OnItemClickListener() {
                @Override
                public void onItemClickPlay(KuYinSearchBean.SearchResultBean bean) {
                    // Shows the record bar before playback starts; playMusic sets the same
                    // visibility again.
                    rlRecord.setVisibility(View.VISIBLE);
                    playMusic(bean);
                }

                @Override
                public void onItemClickSet(KuYinSearchBean.SearchResultBean song) {
                    // A new popup is built for each tap, and its listener is attached right after
                    // show().
                    setMusicPopup = new SetMusicPopup(getContext(), getActivity(), song);
                    new XPopup.Builder(getActivity())
                            .hasShadowBg(false)
                            .moveUpToKeyboard(false)
                            .isDestroyOnDismiss(true)
                            .enableDrag(false)
                            .asCustom(setMusicPopup)
                            .show();
                    setMusicPopup.setOnItemClickListener(new SetMusicPopup.OnItemClickListener() {
                        @Override
                        public void onItemClickPlay(KuYinSearchBean.SearchResultBean bean) {
                            playMusic(bean);
                        }

                        @Override
                        public void onItemClickSetTinkle(KuYinSearchBean.SearchResultBean bean) {
                            // A modal ringtone popup for the item's id that neither an outside
                            // touch nor Back can close.
                            new XPopup.Builder(getContext())
                                    .dismissOnTouchOutside(false)
                                    .dismissOnBackPressed(false)
                                    .asCustom(new TipCenterPopup(getActivity(), bean.getId(), 0))
                                    .show();
                        }

                        @Override
                        public void onItemClickDownload(KuYinSearchBean.SearchResultBean bean) {
                            // When the pay flag is on, a non-VIP user has playback stopped and is
                            // sent to VipActivity instead of downloading. Otherwise the item is
                            // saved with the ".aac" extension.
                            if (InitAdConfig.isOpenPayFlag()) {
                                if (!ResponseUtils.isVipUser()) {
                                    stopMusic();
                                    Intent intent = new Intent(getActivity(), VipActivity.class);
                                    startActivity(intent);
                                }else{
                                    DownloadMusic.downloadMusic(bean, ".aac");
                                }
                            }else{
                                DownloadMusic.downloadMusic(bean, ".aac");
                            }
                        }

                        @Override
                        public void onItemClickDelete(KuYinSearchBean.SearchResultBean bean) {

                        }
                    });
                }
            });
            fragments.add(fragment);
        }

        // The pager adapter returns fragments and titles by the same index, so fragments and
        // titleListTemp must stay aligned, with one tab per category.
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleListTemp.get(position).getName();
            }
        };

        viewPage.setAdapter(mAdapter);
        // The tab strip is bound after the pager has its adapter, so it can read the page count
        // and titles.
        slide.setViewPager(viewPage);
    }

    private void initListen() {
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before leaving, so the audio does not go on behind the
                // search screen.
                stopMusic();
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

        videoListAdapter.setOnItemClickListener(new HomeVideoListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                stopMusic();
                Intent intent = new Intent(getContext(), VideoActivity.class);
                // The tapped video is sent as JSON under "videoBean", inside a Bundle stored as
                // the "bundle" extra; VideoActivity has to read both keys.
                String videoBean = new Gson().toJson(videoListTemp.get(pos));
                Bundle bundle = new Bundle();
                bundle.putString("videoBean", videoBean);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        musicListAdapter.setOnItemClickListener(new HomeMusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickPlay(int pos) {
                playMusic(musicListTemp.get(pos));
            }

            @Override
            public void onItemClickSetTinkle(int pos) {
                // Same ringtone popup as the tab path, keyed by the home list item's id.
                new XPopup.Builder(getContext())
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(new TipCenterPopup(getActivity(), musicListTemp.get(pos).getId(), 0))
                        .show();
            }

            @Override
            public void onItemClickDownload(int pos) {
                // Same pay gate as the tab download path, applied to the home list item.
                if (InitAdConfig.isOpenPayFlag()) {
                    if (!ResponseUtils.isVipUser()) {
                        stopMusic();
                        Intent intent = new Intent(getActivity(), VipActivity.class);
                        startActivity(intent);
                    }else{
                        DownloadMusic.downloadMusic(musicListTemp.get(pos), ".aac");
                    }
                }else{
                    DownloadMusic.downloadMusic(musicListTemp.get(pos), ".aac");
                }
            }
        });

        llChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the request's onResponse or onError enables it
                // again. This keeps overlapping requests from each advancing musicPx.
                llChange.setEnabled(false);
                animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_rotate_change);
                imgChange.startAnimation(animation);
                getMusicListData();
            }
        });

        imgStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing has been loaded yet, or stopMusic has already released the player, so
                // there is nothing to toggle.
                if (mMediaPlayer == null) {
                    return;
                }
                // Pausing stops the cover spin and shows the play icon; resuming restarts the spin
                // and shows the playing icon.
                if (mMediaPlayer.isPlaying()) {
                    imgRecord.clearAnimation();
                    imgStop.setImageResource(R.drawable.play);
                    mMediaPlayer.pause();
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
                    imgRecord.startAnimation(animation);
                    imgStop.setImageResource(R.drawable.play_s);
                    mMediaPlayer.start();
                }
            }
        });
    }

    /**
     * Stops playback and releases the player. Later toggles do nothing until playMusic creates a
     * new one.
     */
    private void stopMusic(){
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    private void playMusic(KuYinSearchBean.SearchResultBean bean) {
        try {
            // The previous player is released before a new one is created, so only one track plays
            // at a time.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            rlRecord.setVisibility(View.VISIBLE);
            // Loads the item's cover image into the spinning record view.
            Glide.with(getActivity()).load(bean.getImgurl()).into(imgRecord);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);
            imgRecord.startAnimation(animation);
            tvRecord.setText(bean.getTitle());
            imgStop.setImageResource(R.drawable.play_s);
            Uri uri = Uri.parse(bean.getAudiourl());
            // MediaPlayer.create prepares the audio synchronously and returns null on failure. In
            // that case the next call throws, the catch below stops the cover and shows the play
            // icon, and the player stays null.
            mMediaPlayer = MediaPlayer.create(getActivity(), uri);
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    imgRecord.clearAnimation();
                    imgStop.setImageResource(R.drawable.play);
                    // When a track ends, the cover stops spinning, the play icon is shown and the
                    // home list adapter is notified.
                    musicListAdapter.notifyData();
                }
            });
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            imgRecord.clearAnimation();
            imgStop.setImageResource(R.drawable.play);
        }
    }

    /**
     * Public entry point that hides the record bar and stops playback.
     */
    public void closePlayer() {
        rlRecord.setVisibility(View.GONE);
        stopMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Between the two checks, a player that is playing or idle is released, so the field is
        // always null after onDestroy.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
