/*
 * Lists SeekAdvice entries by title and date and passes the tapped entry to a listener. The only
 * tap target is the row container, wired once per holder, and the entry is read from the list when
 * tapped. The list passed in is kept by reference; updateData and addData change it in place and
 * rebind all rows.
 */
package com.zaltevio.music.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltevio.music.R;
import com.zaltevio.music.info.SeekAdvice;

import java.util.List;

public class SeekAdviceAdapter extends RecyclerView.Adapter<SeekAdviceAdapter.RecyclerViewHolder> {
    private String TAG = "SeekAdviceAdapter";
    private Activity mActivity;
    private List<SeekAdvice> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = -1;

    public SeekAdviceAdapter(Activity mActivity, List<SeekAdvice> list) {
        this.mActivity = mActivity;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_seek_advice_list, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // If wiring the handler fails, the error is printed and the holder is still returned, so
        // that row ignores taps.
        try {
            holder.clBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up when tapped; a row without a position (-1) is skipped.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    onItemClickListener.onItemClick(mList.get(holder.getAdapterPosition()));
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
            // Title and date are shown as the entry returns them, with no formatting here; an
            // exception while binding is printed and the row is left as it was.
            SeekAdvice bean = mList.get(position);
            holder.tvTitle.setText(bean.getTitle());
            holder.tvDate.setText(bean.getDate());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears, then adds; passing an empty list leaves the list empty and shows no rows.
     */
    public void updateData(List<SeekAdvice> newList) {
        mList.clear();
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Adds entries after the existing ones, so taps on earlier rows still find the same entries.
     */
    public void addData(List<SeekAdvice> newList) {
        mList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Both notify methods end in a full rebind, so they also refresh entries whose title or date
     * changed in place.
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
     * The listener gets the SeekAdvice object from the list, not a position.
     */
    public interface OnItemClickListener {
        void onItemClick(SeekAdvice data);

    }


    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole row is the tap target for onItemClick.
         */
        private ConstraintLayout clBg;
        private TextView tvTitle;
        private TextView tvDate;

        public RecyclerViewHolder(View view) {
            super(view);
            clBg = view.findViewById(R.id.clBg);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDate = view.findViewById(R.id.tvDate);



        }
    }


}
