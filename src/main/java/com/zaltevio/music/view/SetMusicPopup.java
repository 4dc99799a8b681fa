/*
 * Bottom sheet of actions for one search-result song. It shows the song's image, title and singer,
 * and reads and edits the song's liked state in the local like table. Taps on play, download,
 * SetTinkle and delete go to an OnItemClickListener, and the popup then dismisses itself. onCreate
 * binds the views and the DAO, fills them from bean, then attaches the listeners.
 */
package com.zaltevio.music.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zaltevio.music.App;
import com.zaltevio.music.R;
import com.zaltevio.music.bean.KuYinSearchBean;
import com.zaltevio.music.db.dao.LikeDao;
import com.zaltevio.music.info.LikeInfo;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SetMusicPopup extends BottomPopupView {
    private static final String TAG = "BreathingModePopup";
    private ImageView imgMusic;
    private TextView tvTitle;
    private TextView tvSinger;
    private LikeButton likeButton;
    private LinearLayout llPlay;
    private LinearLayout llDownload;
    private LinearLayout llSetTinkle;
    private LinearLayout llDelete;
    private OnItemClickListener onItemClickListener;
    private LikeDao likeDao;
    /**
     * Shows or hides the delete row; only the four-argument constructor can set it to true.
     */
    private boolean isDelete = false;

    private Activity activity;
    private KuYinSearchBean.SearchResultBean bean;
    private Context context;

    private List<VideoInfoBean> breathList = new ArrayList<>();

    public SetMusicPopup(@NonNull Context context, Activity activity, KuYinSearchBean.SearchResultBean bean) {
        super(context);
        this.bean = bean;
        // Keeps both the context and the activity; the activity scopes the Glide image load in
        // initData.
        this.context = context;
        this.activity = activity;
    }

    public SetMusicPopup(@NonNull Context context, Activity activity, KuYinSearchBean.SearchResultBean bean, boolean delete) {
        super(context);
        this.isDelete = delete;
        this.bean = bean;
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // ButterKnife.bind runs first, but every view used here is then looked up with
        // findViewById in initView.
        ButterKnife.bind(this);
        initView();
        initData();
        initListen();
    }


    private void initView() {
        imgMusic = findViewById(R.id.imgMusic);
        tvTitle = findViewById(R.id.tvTitle);
        tvSinger = findViewById(R.id.tvSinger);
        likeButton = findViewById(R.id.likeButton);
        llPlay = findViewById(R.id.llPlay);
        llDownload = findViewById(R.id.llDownload);
        llSetTinkle = findViewById(R.id.llSetTinkle);
        llDelete = findViewById(R.id.llDelete);
        // The DAO is fetched here so that it exists before initData queries it.
        getDao();
    }

    private void getDao() {
        likeDao = App.getInstance().getDatabase().likeDao();
    }

    private void initData() {
        if (isDelete) {
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }
        // Without a bean the views keep their layout defaults.
        if (bean != null) {

            // The like button starts checked only when a stored like row exists for this song's
            // id.
            if (likeDao.queryByInfoId(bean.getId()) != null) {
                likeButton.setLiked(true);
            } else {
                likeButton.setLiked(false);
            }
            Glide.with(activity)
                    .load(bean.getImgurl())
                    .into(imgMusic);
            tvTitle.setText(bean.getTitle());
            tvSinger.setText(bean.getSinger());
        }

    }

    private void initListen() {
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Checks for an existing row first so that repeated liked callbacks never insert a
                // second row for the same song.
                LikeInfo saved = likeDao.queryByInfoId(bean.getId());
                if (saved == null) {
                    LikeInfo likeInfo = new LikeInfo();
                    likeInfo.setInfoId(bean.getId());
                    likeDao.insertOneLike(likeInfo);
                }

            }

            @Override
            public void unLiked(LikeButton likeButton) {
                LikeInfo saved = likeDao.queryByInfoId(bean.getId());
                if (saved != null) {
                    // Deletes by the stored row's own id, not the song id, which is why the row is
                    // looked up first.
                    likeDao.deleteById(saved.getId());
                }
            }
        });

        // Each action row calls the listener and then dismisses. The listener must be set through
        // setOnItemClickListener before any row is tapped, since it is called without a null
        // check.
        llPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClickPlay(bean);
                dismiss();
            }
        });
        llDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClickDownload(bean);
                dismiss();
            }
        });
        llSetTinkle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClickSetTinkle(bean);
                dismiss();
            }
        });
        llDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClickDelete(bean);
                dismiss();
            }
        });

    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        dismiss();
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 70% of the screen height, e.g. 1400 px on a 2000 px screen; the int
        // cast drops any fraction.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.item_set_music_popup;
    }

    /**
     * Callbacks for the four action rows; each one receives the bean passed to the constructor.
     */
    public interface OnItemClickListener {
        void onItemClickSetTinkle(KuYinSearchBean.SearchResultBean bean);

        void onItemClickDownload(KuYinSearchBean.SearchResultBean bean);

        void onItemClickDelete(KuYinSearchBean.SearchResultBean bean);

        void onItemClickPlay(KuYinSearchBean.SearchResultBean bean);
    }


}
