/*
 * Feeds a RecyclerView with purchase records that repeat without end: whenever the list holds
 * anything, the item count is Integer.MAX_VALUE and each bound position is folded back onto the
 * list. Each row shows a masked user name with the record's times value, plus the item name;
 * updateData refills the list in place and asks for a full rebind.
 */
package com.zaltevio.music.currentAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltevio.music.R;
import com.zsxf.framework.bean.SuccOrderBean;
import com.zsxf.framework.util.EmptyUtils;

import java.util.List;

public class ByItemAutoAdapter extends RecyclerView.Adapter<ByItemAutoAdapter.ViewHolder> {

    Context context;
    List<SuccOrderBean> mList;


    public ByItemAutoAdapter(Context context,List<SuccOrderBean> list) {
        this.context = context;
        this.mList = list;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent so its layout params apply, but does not attach the view, because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_top, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item count is unbounded, so the position wraps around the list.
        SuccOrderBean bean = mList.get(position % mList.size());
        holder.tv1.setText("用户"+getPhone(bean.getUserName())+bean.getTimes()+"购买了");
        holder.tv2.setText(bean.getName());
    }

    /**
     * Keeps the first character and the last two, with five asterisks between; for example
     * 13812345678 becomes 1*****78 and abc becomes a*****bc. Null, empty and one- or two-character
     * names are returned unchanged.
     */
    private String getPhone(String phone) {
        String str = phone;
        if (EmptyUtils.isNotEmpty(phone)){
            if (phone.length() >= 3){
                str = phone.substring(0,1) + "*****" + phone.substring(phone.length()-2);
            }else {
                str = phone;
            }
        }
        return str;
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list changes too.
     */
    public void updateData(List<SuccOrderBean> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }


   
    // Effectively endless so the list can scroll continuously.
    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so onBindViewHolder is never reached with size
        // zero and the modulo never divides by zero.
        return mList == null || mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv1, tv2;
        ViewHolder(View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            tv2 = itemView.findViewById(R.id.tv2);
        }
    }
}
