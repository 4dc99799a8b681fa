/*
 * Lists search-result songs with cover art, title and singer, and gives the tapped item itself to
 * a listener, not its index. Each holder has two tap targets, wired once: the whole row for play
 * and a "more" area. Both look up the item in the list when tapped. The list given to the
 * constructor is kept by reference, so updateData and addData change the caller's list too, and
 * each change is followed by a full rebind.
 */
package com.zaltevio.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltevio.music.R;
import com.zaltevio.music.bean.KuYinSearchBean;

import java.util.List;

public class MoreMusicListAdapter extends RecyclerView.Adapter<MoreMusicListAdapter.RecyclerViewHolder> {
    private String TAG = "MoreMusicListAdapter";
    private Activity mActivity;
    private List<KuYinSearchBean.SearchResultBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Changed only by notifyData and notifyMusicData; -1 means no row is marked.
     */
    private int currentPosition = -1;

    public MoreMusicListAdapter(Activity mActivity, List<KuYinSearchBean.SearchResultBean> list) {
        this.mActivity = mActivity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false lets the item root's layout
        // parameters resolve against the RecyclerView, while RecyclerView does the attaching
        // itself.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_more_music_list, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // If wiring fails, the error is printed and the holder is still returned with whichever
        // handlers were set before the failure.
        try {
            holder.clBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is looked up at tap time; a row being removed or rebound has no position.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClickPlay(mList.get(holder.getAdapterPosition()));
                }
            });
            holder.llMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same lookup as the play tap, skipped the same way while the row is being removed.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClickMore(mList.get(holder.getAdapterPosition()));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            KuYinSearchBean.SearchResultBean bean = mList.get(position);
            holder.tvTitle.setText(bean.getTitle());
            holder.tvSinger.setText(bean.getSinger());
            // Glide ties the cover load to the activity's lifecycle, and a rebind into the same
            // view replaces the earlier request.
            Glide.with(mActivity).load(bean.getImgurl()).into(holder.imgMusic);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears and refills the list in place, then tells the RecyclerView that any row may have
     * changed.
     */
    public void updateData(List<KuYinSearchBean.SearchResultBean> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Adds items after the current ones, so existing rows keep their positions and later taps
     * still find the same beans.
     */
    public void addData(List<KuYinSearchBean.SearchResultBean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    public void notifyData() {
        currentPosition = -1;
        notifyDataSetChanged();
    }
    /**
     * Stores the given row index and rebinds all rows.
     */
    public void notifyMusicData(int data) {
        currentPosition = data;
        notifyDataSetChanged();
    }


    /**
     * Callbacks get the bean held in the list at the tapped position.
     */
    public interface OnItemClickListener {
        void onItemClickPlay(KuYinSearchBean.SearchResultBean data);

        void onItemClickMore(KuYinSearchBean.SearchResultBean data);


    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout clBg;
        private TextView tvTitle;
        private TextView tvSinger;
        private LinearLayout llMore;
        /**
         * The cover art target filled by onBindViewHolder.
         */
        private ImageView imgMusic;

        public RecyclerViewHolder(View view) {
            super(view);
            clBg = view.findViewById(R.id.clBg);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSinger = view.findViewById(R.id.tvSinger);
            llMore = view.findViewById(R.id.llMore);
            imgMusic = view.findViewById(R.id.imgMusic);



        }
    }


}
