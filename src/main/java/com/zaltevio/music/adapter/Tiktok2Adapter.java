/*
 * Displays a list of ringtone items as full-page views in a ViewPager: each page shows a
 * Glide-loaded thumbnail and a title, and its two buttons pass the page's item to an
 * OnItemClickListener. Pages the pager discards in destroyItem go into a view pool that
 * instantiateItem draws from, finding the cached child views through the ViewHolder stored in each
 * view's tag. Showing a page registers its item's URL with PreloadManager under its position, and
 * destroying the page removes that URL. The listener must be set before any button is tapped,
 * because the click handlers call it directly.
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

import com.bumptech.glide.Glide;
import com.zaltevio.music.R;
import com.zaltevio.music.bean.RingtoneListBean;
import com.zaltevio.music.view.tikTok.TikTokView;
import com.zaltevio.music.view.tikTok.cache.PreloadManager;

import java.util.ArrayList;
import java.util.List;

public class Tiktok2Adapter extends PagerAdapter {


    /**
     * Holds the caller's list itself, and updateData and addData change it in place. getCount
     * accepts null, but instantiateItem and the update methods need a non-null list.
     */
    private List<RingtoneListBean.RingtoneItemBean> mVideoBeans;
    private Activity activity;
    private OnItemClickListener onItemClickListener;
    /**
     * Every pooled view is an item_tik_tok page, so any one fits any position; views are taken
     * from the front, oldest first.
     */
    private List<View> mViewPool = new ArrayList<>();

    public Tiktok2Adapter(List<RingtoneListBean.RingtoneItemBean> videoBeans,Activity activity) {
        mVideoBeans = videoBeans;
        this.activity=activity;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }
    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    /**
     * 优先复用mViewPool中已回收的View，没有可用的则新建
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        Context context = container.getContext();
        View itemView = null;
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder holder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.item_tik_tok, container, false);
            holder = new ViewHolder(itemView);
        } else {
            // A pooled view already carries its holder as a tag, set by the ViewHolder
            // constructor.
            holder = (ViewHolder) itemView.getTag();
        }
        final RingtoneListBean.RingtoneItemBean bean = mVideoBeans.get(position);
        PreloadManager.getInstance(context)
                .addPreloadTask(bean.getUrl(), position);
        Glide.with(context)
                .load(bean.getPvurl())
                .placeholder(android.R.color.white)
                .into(holder.mThumb);
        holder.mTitle.setText(bean.getNm());

        //底部item的点击事件
        holder.tvSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is captured, so the item is read at click time: after updateData
                // the button reports whatever now sits at that index.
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
        // The view is both added here and returned as the page key, which isViewFromObject
        // compares by identity.
        container.addView(itemView);
        return itemView;
    }



    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        // The bean is read by position; after the list shrank, a page past its end has none.
        if (position < mVideoBeans.size()) {
            RingtoneListBean.RingtoneItemBean bean = mVideoBeans.get(position);
            PreloadManager.getInstance(container.getContext())
                    .removePreloadTask(bean.getUrl());
        }
        // The view is pooled even when no bean was found, so it stays available for reuse.
        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Looks up the page's child views once; mThumb is found inside the TikTokView rather than in
     * the root view.
     */
    public static class ViewHolder {
        public ImageView mThumb;
        public TextView mTitle;
        public TikTokView mTikTokView;
        public TextView tvSet;
        public FrameLayout mPlayerContainer;
        public int mPosition;
        private final ImageView download;

        ViewHolder(View item) {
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

    /**
     * Clears and refills the held list, so the list given to the constructor changes too, then
     * notifies the pager.
     */
    public void updateData(List<RingtoneListBean.RingtoneItemBean> videoBeans) {
        mVideoBeans.clear();
        mVideoBeans.addAll(videoBeans);
        notifyDataSetChanged();
    }
    public void addData(List<RingtoneListBean.RingtoneItemBean> videoBeans) {
        mVideoBeans.addAll(videoBeans);
        notifyDataSetChanged();
    }
}
