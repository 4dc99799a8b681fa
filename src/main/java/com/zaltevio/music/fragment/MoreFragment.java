/*
 * Shows one category tab: it requests the first five-item page for the category id given to
 * newInstance, shows it in a single-column list, and forwards play and "more" taps to the listener
 * set by its host. The host must call setOnItemClickListener before the user taps an item, because
 * the forwarding calls use that listener directly.
 */
package com.zaltevio.music.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.zaltevio.music.R;
import com.zaltevio.music.adapter.MoreMusicListAdapter;
import com.zaltevio.music.bean.KuYinSearchBean;
import com.zaltevio.music.requst.RequestArticleHtml;
import com.zaltevio.music.utils.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MoreFragment extends Fragment {

    private final static String TAG = MoreFragment.class.getSimpleName();

    private String type = null;
    /**
     * Host callback; the forwarding handlers in initListen call it.
     */
    private MoreFragment.OnItemClickListener onItemClickListener;
    private RefreshLayout refreshLayout;
    private RecyclerView gvMusic;
    private int musicPx = 0;
    private MoreMusicListAdapter musicListAdapter;
    private List<KuYinSearchBean.SearchResultBean> musicListTemp;
    /**
     * loadFlag, hasData and musicPx never change, so only the first page (px=0) is ever
     * requested.
     */
    private boolean loadFlag = true;
    private MediaPlayer mMediaPlayer;
    private boolean hasData = true;
    private List<RechageBean> rechageList = new ArrayList<>();

    /**
     * The id is stored under "type" through String.valueOf, so a null id arrives as the text
     * "null".
     */
    public static MoreFragment newInstance(String type) {
        MoreFragment fragment = new MoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(type));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        // Requires the arguments that newInstance sets; the value becomes the category id in the
        // request.
        type = getArguments().getString("type");
        initView(view);
        initData();
        initListen();
        return view;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        gvMusic = view.findViewById(R.id.gvMusic);
    }

    private void initData() {
        // Turns off the list's own nested scrolling, so scrolling is left to the enclosing layout.
        gvMusic.setNestedScrollingEnabled(false);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1);
        gvMusic.setLayoutManager(manager);
        // A new backing list and adapter are created each time the view is built.
        musicListTemp = new ArrayList<>();
        musicListAdapter = new MoreMusicListAdapter(getActivity(), musicListTemp);
        gvMusic.setAdapter(musicListAdapter);
        getMusicListData();
    }

    private void getMusicListData() {
        // Builds the request from the category id and the page index, with a page size of 5.
        RequestArticleHtml.getData("https://api.kuyinyun.com/p/q_colres?tc=testTc&id=" + type + "&px=" + musicPx + "&a=YOUR_MUSIC_APP_ID&ps=5", new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                KuYinSearchBean searchBean = ResponseUtils.fromJson(response, KuYinSearchBean.class);
                // A response that does not parse, or has no data, leaves the list as it was.
                if (searchBean != null && searchBean.getData() != null){
                    musicListAdapter.updateData(searchBean.getData());
                }
            }
        });

    }
    private void initListen() {
        musicListAdapter.setOnItemClickListener(new MoreMusicListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickPlay(KuYinSearchBean.SearchResultBean bean) {
                // Play taps go to the host, which owns the shared player.
                onItemClickListener.onItemClickPlay(bean);
            }

            @Override
            public void onItemClickMore(KuYinSearchBean.SearchResultBean bean) {
                // The "more" tap is forwarded as a "set" request, which opens the host's settings
                // popup.
                onItemClickListener.onItemClickSet(bean);
            }
        });
    }

    public void setOnItemClickListener(MoreFragment.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Implemented by the host to receive play and settings requests for a single item.
     */
    public interface OnItemClickListener {
        void onItemClickPlay(KuYinSearchBean.SearchResultBean bean);

        void onItemClickSet(KuYinSearchBean.SearchResultBean bean);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This fragment's own player is never created, so this and the release in
        // setUserVisibleHint run only if something else assigns it.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            musicListAdapter.notifyData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called as the pager changes which tab is visible.
        super.setUserVisibleHint(isVisibleToUser);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            musicListAdapter.notifyData();
        }
    }
}
