/*
 * Shows a numbered list of search-result songs and reports taps to a listener by row index. The
 * list passed to the constructor is kept by reference, so updateData and addData change that same
 * list object and then ask the RecyclerView to rebind all rows. onCreateViewHolder wires three tap
 * targets once per holder. Each handler reads the holder's adapter position when tapped, not when
 * bound, so a recycled row reports the item it shows now. setOnItemClickListener must run before
 * the first tap, because the handlers call the listener directly.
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

import com.zaltevio.music.R;
import com.zaltevio.music.bean.KuYinSearchBean;

import java.util.List;

public class HomeMusicListAdapter extends RecyclerView.Adapter<HomeMusicListAdapter.RecyclerViewHolder> {
    private String TAG = "HomeMusicListAdapter";
    private Activity mActivity;
    private List<KuYinSearchBean.SearchResultBean> mList;
    private OnItemClickListener onItemClickListener;
    /**
     * Set to the tapped row and by notifyMusicData, and reset to -1 by notifyData; -1 means no
     * row.
     */
    private int currentPosition = -1;

    public HomeMusicListAdapter(Activity mActivity, List<KuYinSearchBean.SearchResultBean> list) {
        this.mActivity = mActivity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_home_music_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // If wiring the handlers fails, the error is printed and the holder is still returned, so
        // the list keeps working without those taps.
        try {
            holder.clBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called before currentPosition is updated, so during the
                    // callback currentPosition still holds the row tapped before.
                    onItemClickListener.onItemClickPlay(holder.getAdapterPosition());
                    currentPosition = holder.getAdapterPosition();
                }
            });
            holder.tvSetTinkle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickSetTinkle(holder.getAdapterPosition());
                }
            });
            holder.imgDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickDownload(holder.getAdapterPosition());

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // An exception while binding, such as an index past the end of the list, is printed and
        // the rest of that row is left as it was.
        try {
            KuYinSearchBean.SearchResultBean bean = mList.get(position);
            holder.tvTitle.setText(bean.getTitle());
            holder.tvSinger.setText(bean.getSinger());
            // Row numbers start at 1: position 0 shows "1" and position 9 shows "10".
            holder.tvNumber.setText(""+(position+1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The contents are replaced in place, and this is the list given to the constructor, so the
     * caller sees it cleared and refilled.
     */
    public void updateData(List<KuYinSearchBean.SearchResultBean> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of results; the full rebind renumbers all rows, but the existing numbers stay
     * the same because the new items go at the end.
     */
    public void addData(List<KuYinSearchBean.SearchResultBean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * -1 matches no adapter position, so this clears the marked row.
     */
    public void notifyData() {
        currentPosition = -1;
        notifyDataSetChanged();
    }
    public void notifyMusicData(int data) {
        currentPosition = data;
        notifyDataSetChanged();
    }


    /**
     * Callbacks get the adapter position, not the item, so the receiver indexes its own reference
     * to the list, which is the same object this adapter holds.
     */
    public interface OnItemClickListener {
        void onItemClickPlay(int position);

        void onItemClickSetTinkle(int position);

        void onItemClickDownload(int position);

    }


    /**
     * Each row view is found once, when the holder is created, so binding only sets text.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout clBg;
        private TextView tvTitle;
        private TextView tvSinger;
        private TextView tvNumber;
        private ImageView imgPlay;
        private LinearLayout llNoPlay;
        private TextView tvSetTinkle;
        private ImageView imgDownload;

        public RecyclerViewHolder(View view) {
            super(view);
            clBg = view.findViewById(R.id.clBg);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSinger = view.findViewById(R.id.tvSinger);
            imgPlay = view.findViewById(R.id.imgPlay);
            llNoPlay = view.findViewById(R.id.llNoPlay);
            tvSetTinkle = view.findViewById(R.id.tvSetTinkle);
            imgDownload = view.findViewById(R.id.imgDownload);
            tvNumber = view.findViewById(R.id.tvNumber);



        }
    }


}
