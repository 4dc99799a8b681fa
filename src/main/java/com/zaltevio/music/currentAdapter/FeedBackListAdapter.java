/*
 * Shows feedback entries, each with a masked phone number, creation time, opinion text and, when
 * one exists, a reply. Rows are inflated in onCreateViewHolder and filled by position in
 * onBindViewHolder, and the row count follows the list size. updateData and addData change the
 * list passed to the constructor in place and then request a full rebind, so adapter and caller
 * share one list.
 */
package com.zaltevio.music.currentAdapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltevio.music.R;
import com.zaltevio.music.component.JustifyTextView;
import com.zaltevio.music.utils.EmptyUtils;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {

    private String TAG = "FeedBackListAdapter";
    private Activity mActivity;
    private List<FeedBackBean> mList;
    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * The list must be non-null, since its size is read here and again in getItemCount.
     */
    public FeedBackListAdapter(Activity mActivity, List<FeedBackBean> mList) {
        Log.d("TAG--",""+ mList.size());
        this.mActivity = mActivity;
        this.mList = mList;
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);

        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        // Any exception while binding is caught and printed, so a bad entry leaves its row partly
        // bound instead of stopping the list.
        try {
            FeedBackBean bean = mList.get(position);
            holder.phone_txt.setText(getPhoneString(bean.getPhone()));
            holder.create_time_txt.setText(bean.getCreateTime());
            holder.opinion_txt.setText(bean.getOpinion());
            // The reply block is set to GONE explicitly for rows without a reply, because a
            // recycled holder may come from a row that showed one.
            if (EmptyUtils.isNotEmpty(bean.getReply())){
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(bean.getReply());
            }else {
                holder.reply_container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout opinion_container;
        private LinearLayout reply_container;
        private TextView phone_txt, create_time_txt;
        private JustifyTextView opinion_txt, reply_txt;

        public RecyclerViewHolder(View view) {
            super(view);

            opinion_container = view.findViewById(R.id.opinion_container);
            reply_container = view.findViewById(R.id.reply_container);

            phone_txt = view.findViewById(R.id.phone_txt);
            create_time_txt = view.findViewById(R.id.create_time_txt);
            opinion_txt = view.findViewById(R.id.opinion_txt);
            reply_txt = view.findViewById(R.id.reply_txt);

        }
    }

    /**
     * Clears before adding, so the shown rows become exactly the given list.
     */
    public void updateData(List<FeedBackBean> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current entries and rebinds every row, not only the appended range.
     */
    public void addData(List<FeedBackBean> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the first three characters and the last two, with six asterisks between; 13812345678
     * becomes 138******78. Values shorter than six characters, empty or null come back unchanged.
     */
    private String getPhoneString(String phone) {

        String s = phone;
        if (EmptyUtils.isNotEmpty(phone)){
            if (phone.length() >= 6){
                s = phone.substring(0, 3) + "******" + phone.substring(phone.length()-2);
            }else {
                s = phone;
            }

        }

        return s;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
