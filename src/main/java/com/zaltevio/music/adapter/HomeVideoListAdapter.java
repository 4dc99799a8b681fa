/*
 * Shows ringtone items, each as a preview image loaded by Glide and a name, and reports a tap on
 * the row container to a listener by adapter position. The list passed to the constructor is kept
 * by reference and changed in place by updateData and addData, and each change is followed by a
 * full rebind. The listener must be set before the first tap.
 */
package com.zaltevio.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaltevio.music.R;
import com.zaltevio.music.bean.RingtoneListBean;

import java.util.List;

public class HomeVideoListAdapter extends RecyclerView.Adapter<HomeVideoListAdapter.RecyclerViewHolder> {
    private String TAG = "FeedBackListAdapter";
    private Activity mActivity;
    private List<RingtoneListBean.RingtoneItemBean> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = -1;

    public HomeVideoListAdapter(Activity mActivity, List<RingtoneListBean.RingtoneItemBean> list) {
        this.mActivity = mActivity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_there_list_horizon, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // If attaching the handler fails, the error is printed and the holder is returned with no
        // tap handler, so that row ignores taps.
        try {

            holder.clBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when tapped, so a recycled holder reports the item it
                    // shows now.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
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
            RingtoneListBean.RingtoneItemBean bean = mList.get(position);
            // Glide ties the load to the activity's lifecycle, and loading into the same ImageView
            // on a rebind replaces the earlier request for that view.
            Glide.with(mActivity).load(bean.getPvurl()).into(holder.imgVideo);
            holder.tvTitle.setText(bean.getNm());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Empties and refills the constructor's list object itself, so a caller holding that list sees
     * the new contents.
     */
    public void updateData(List<RingtoneListBean.RingtoneItemBean> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Adds the items at the end but rebinds all rows, not just the new range.
     */
    public void addData(List<RingtoneListBean.RingtoneItemBean> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void onItemClick(int position);

    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Declared as a RelativeLayout, so the clBg view in this item layout must be that type or
         * the assignment from findViewById fails with a cast error.
         */
        private RelativeLayout clBg;
        private ImageView imgVideo;
        private TextView tvTitle;

        public RecyclerViewHolder(View view) {
            super(view);
            clBg = view.findViewById(R.id.clBg);
            imgVideo = view.findViewById(R.id.imgVideo);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }


}
