/*
 * Shows search results with cover art, title and singer, marks one row as playing, and passes the
 * tapped item to a listener. There are three tap targets: the row, the tvSetTinkle view and a
 * download icon. The marked row is stored in currentPosition, which only notifyMusicData and
 * notifyData change; taps do not move the mark, so the caller must call notifyMusicData to mark a
 * row. Each change to the list or the mark is followed by a full rebind, which works out the mark
 * again for every visible row. The list from the constructor is kept by reference and changed in
 * place.
 */
package com.zaltevio.music.adapter;

import android.app.Activity;
import android.util.Log;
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

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.RecyclerViewHolder> {
    private String TAG = "SearchListAdapter";
    private Activity mActivity;
    private List<KuYinSearchBean.SearchResultBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Index of the marked row; -1 equals no position, so no row shows imgPlay.
     */
    private int currentPosition = -1;

    public SearchListAdapter(Activity mActivity, List<KuYinSearchBean.SearchResultBean> list) {
        // Reads the size of the list, so the constructor needs a non-null list.
        Log.d("TAG--",""+list.size());
        this.mActivity = mActivity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, the item root gets layout parameters from the
        // RecyclerView but is not added to it here.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_list_search, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.clBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bean rather than the index, so the listener gets the item the
                    // user sees even after the list shifts; a row without a position is skipped.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClickPlay(mList.get(holder.getAdapterPosition()));
                }
            });
            holder.tvSetTinkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A NO_POSITION (-1) during a layout change has no bean to pass.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClickSetTinkle(mList.get(holder.getAdapterPosition()));
                }
            });
            holder.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClickDownload(mList.get(holder.getAdapterPosition()));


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
            Glide.with(mActivity).load(bean.getImgurl()).into(holder.imgMusic);
            // Example: after notifyMusicData(3), the row at position 3 shows imgPlay and hides
            // llNoPlay, and all other rows show llNoPlay; after notifyData, -1 matches no position
            // and all rows show llNoPlay.
            if (currentPosition == position) {
                holder.imgPlay.setVisibility(View.VISIBLE);
                holder.llNoPlay.setVisibility(View.GONE);
            } else {
                holder.imgPlay.setVisibility(View.GONE);
                holder.llNoPlay.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * currentPosition is kept, so the same index stays marked after the swap; call notifyData to
     * clear it.
     */
    public void updateData(List<KuYinSearchBean.SearchResultBean> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * New items go after the current ones, so the marked index still points at the same song.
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
     * The index is expected to be an adapter position in this list and is not range-checked; a
     * value outside 0 to size-1 leaves every row unmarked.
     */
    public void notifyMusicData(int data) {
        currentPosition = data;
        notifyDataSetChanged();
    }


    /**
     * Receivers get the bean held in the list, so they need no index of their own.
     */
    public interface OnItemClickListener {
        void onItemClickPlay(KuYinSearchBean.SearchResultBean data);

        void onItemClickSetTinkle(KuYinSearchBean.SearchResultBean data);

        void onItemClickDownload(KuYinSearchBean.SearchResultBean data);

    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout clBg;
        private TextView tvTitle;
        private TextView tvSinger;
        private ImageView imgPlay;
        private LinearLayout llNoPlay;
        private TextView tvSetTinkle;
        private ImageView imgDownload;
        private ImageView imgMusic;

        public RecyclerViewHolder(View view) {
            super(view);
            clBg = view.findViewById(R.id.clBg);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSinger = view.findViewById(R.id.tvSinger);
            imgPlay = view.findViewById(R.id.imgPlay);
            llNoPlay = view.findViewById(R.id.llNoPlay);
            tvSetTinkle = view.findViewById(R.id.tvSetTinkle);
            imgDownload = view.findViewById(R.id.imgDownload);
            imgMusic = view.findViewById(R.id.imgMusic);



        }
    }


}
