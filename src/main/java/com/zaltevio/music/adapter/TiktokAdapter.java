/*
 * Feeds a ViewPager with a ringtone list into which placeholder ad beans, marked by the id "-1",
 * are inserted after every three items, so ad pages sit at indexes where (position + 1) % 4 is 0.
 * Two page layouts are used: an ad page holding a splash container, and a video page with a
 * thumbnail, a title, a like button and two action buttons. Discarded pages go into a shared pool,
 * and instantiateItem takes only a pooled view whose holder type matches the slot. Video pages are
 * bound to their item and registered with PreloadManager on every display, while ad pages receive
 * only their position. The listener must be set before any video button is tapped.
 */
package com.zaltevio.music.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.zaltevio.music.R;
import com.zaltevio.music.bean.RingtoneListBean;
import com.zaltevio.music.view.tikTok.TikTokView;
import com.zaltevio.music.view.tikTok.cache.PreloadManager;

import java.util.ArrayList;
import java.util.List;

public class TiktokAdapter extends PagerAdapter {


    /**
     * The caller's list, mutated in place by updateData and addData, and containing the ad
     * placeholders after they run.
     */
    private List<RingtoneListBean.RingtoneItemBean> mVideoBeans;

    private Activity activity;

    private OnItemClickListener onItemClickListener;
    /**
     * Holds both ad and video pages; the holder class in each view's tag tells them apart.
     */
    private List<View> mViewPool = new ArrayList<>();

    public TiktokAdapter(List<RingtoneListBean.RingtoneItemBean> videoBeans, Activity activity) {
        mVideoBeans = videoBeans;
        this.activity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    /**
     * 从mViewPool中复用与当前位置类型（广告/视频）相同的View，没有则新建
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context context = container.getContext();
        View itemView = null;
        if (mViewPool.size() > 0) {
            for (int i = 0; i < mViewPool.size(); i++) {
                itemView = mViewPool.get(i);
                // The slot type is decided by position: with ads at 3, 7, 11 and so on, index 7
                // gives 8 % 4 == 0 and needs an ad view.
                if ((position + 1) % 4 == 0) {
                    if (itemView.getTag() instanceof ViewADHolder) {
                        mViewPool.remove(i);
                        ((ViewADHolder) itemView.getTag()).mPosition = position;
                        break;
                    }
                } else {
                    if (itemView.getTag() instanceof ViewVideoHolder) {
                        ((ViewVideoHolder) itemView.getTag()).mPosition = position;
                        ((ViewVideoHolder) itemView.getTag()).likeButton.setLiked(false);
                        mViewPool.remove(i);
                        break;
                    }
                }
                // Reaching the last pooled view without a match clears itemView, so a new view is
                // inflated below.
                if (i == mViewPool.size() - 1) {
                    itemView = null;
                }
            }

        }

        if (itemView == null) {
            // A new view is chosen by the bean's id, while the pool match above uses the position;
            // the two agree as long as the ads occupy the every-fourth indexes.
            if (StringUtils.equals("-1", mVideoBeans.get(position).getId())) {
                //广告视频
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.item_ad_tok, container, false);
                ViewADHolder adHolder = new ViewADHolder(itemView);
                adHolder.mPosition = position;
            } else {
                itemView = LayoutInflater.from(context)
                        .inflate(R.layout.item_tik_tok, container, false);
                // The holder is not kept: its constructor stores itself as the view's tag, which
                // the check below reads.
                new ViewVideoHolder(itemView);
            }
        }
        if (itemView.getTag() instanceof ViewVideoHolder) {
            ViewVideoHolder holder = (ViewVideoHolder) itemView.getTag();
            // Video views get data and listeners bound on every use, new or taken from the pool.
            final RingtoneListBean.RingtoneItemBean bean = mVideoBeans.get(position);
            PreloadManager.getInstance(context)
                    .addPreloadTask(bean.getUrl(), position);
            Glide.with(context)
                    .load(bean.getPvurl())
                    .placeholder(android.R.color.white)
                    .into(holder.mThumb);
            holder.mTitle.setText(bean.getNm());
            holder.likeButton.setLiked(false);
            //底部item的点击事件
            holder.tvSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is read at click time through the captured position, not taken from
                    // bean.
                    onItemClickListener.onItemClickSetTinkle(mVideoBeans.get(position));
                }
            });
            holder.download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClickDownload(mVideoBeans.get(position));
                }
            });
            holder.mPosition = position;
        }
        // Ad views are added without further binding, so only their holder's position is set.
        container.addView(itemView);
        return itemView;
    }



    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // Ad beans reach this call too, so removePreloadTask receives the URL of an ad bean. After
        // the list shrank, a page past its end has no bean left to look up.
        if (position < mVideoBeans.size()) {
            RingtoneListBean.RingtoneItemBean bean = mVideoBeans.get(position);
            PreloadManager.getInstance(container.getContext())
                    .removePreloadTask(bean.getUrl());
        }
        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Empty common base of the two holders; only the subclasses look up views and set the tag.
     */
    public static class ViewHolder {


        ViewHolder(View item) {
        }
    }
    public static class ViewADHolder extends ViewHolder {
        public FrameLayout splash_container;
        public int mPosition;

        ViewADHolder(View item) {
            super(item);
            splash_container=item.findViewById(R.id.splash_container);
            item.setTag(this);
        }
    }

    public static class ViewVideoHolder extends ViewHolder {
        public ImageView mThumb;
        public TextView mTitle;
        public TikTokView mTikTokView;
        public TextView tvSet;
        public FrameLayout mPlayerContainer;
        public int mPosition;
        private final ImageView download;
        private LikeButton likeButton;
        ViewVideoHolder(View item) {
            super(item);
            likeButton=item.findViewById(R.id.likeButton);
            mTikTokView = item.findViewById(R.id.tiktok_View);
            mTitle = item.findViewById(R.id.title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = item.findViewById(R.id.container);
            tvSet=item.findViewById(R.id.tvSet);
            download=item.findViewById(R.id.download);
            item.setTag(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClickSetTinkle(RingtoneListBean.RingtoneItemBean bean);
        void onItemClickDownload(RingtoneListBean.RingtoneItemBean bean);
    }

    public void updateData(List<RingtoneListBean.RingtoneItemBean> videoBeans) {
        RingtoneListBean.RingtoneItemBean adBean = new RingtoneListBean.RingtoneItemBean();
        adBean.setId("-1");
        // Walks from the end so that each insert leaves lower indexes unchanged. With seven items
        // a0..a6, i = 6 and i = 3 insert, giving a0 a1 a2 AD a3 a4 a5 AD a6, with ads at 3 and 7.
        for (int i = videoBeans.size(); i > 0; i--) {
            if (i % 3 == 0) {
                // The same adBean object fills every ad slot, and the caller's list gains the ads
                // too.
                videoBeans.add(i, adBean);
            }
        }
        mVideoBeans.clear();
        mVideoBeans.addAll(videoBeans);
        notifyDataSetChanged();
    }

    /**
     * Ads are placed by index across the combined list: the items already after the last ad count
     * toward the next one, so the ads stay on the every-fourth slots.
     */
    public void addData(List<RingtoneListBean.RingtoneItemBean> videoBeans) {
        RingtoneListBean.RingtoneItemBean adBean = new RingtoneListBean.RingtoneItemBean();
        adBean.setId("-1");
        for (int i = videoBeans.size(); i > 0; i--) {
            // % binds before +, so this is i + (size % 4). With nine items held (ads at 3 and 7,
            // one item after them), size % 4 is 1, and five new items get ads inserted at 5 and
            // then 2, landing at combined indexes 11 and 15.
            if ((i + mVideoBeans.size() % 4) % 3 == 0) {
                videoBeans.add(i, adBean);
            }
        }
        mVideoBeans.addAll(videoBeans);
        notifyDataSetChanged();
    }
}
