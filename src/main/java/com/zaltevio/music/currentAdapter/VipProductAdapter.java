/*
 * Lists VIP products, drawing each row in a selected or unselected style picked by the item's
 * select flag, with sale price, original price and an optional tag label. Prices pass through
 * removeZeros, which formats to two decimals and then drops trailing zeros. A click listener is
 * attached once per holder and reports the holder's adapter position to the registered
 * OnItemClickListener. updateData and addData change the constructor's list in place and rebind
 * all rows.
 */
package com.zaltevio.music.currentAdapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.zaltevio.music.R;
import com.zsxf.framework.bean.RechageBean;

import java.text.DecimalFormat;
import java.util.List;

public class VipProductAdapter extends RecyclerView.Adapter<VipProductAdapter.RecyclerViewHolder> {

    private String TAG = "FeedBackListAdapter";
    private Activity mActivity;
    private List<RechageBean> mList;
    private int currentPosition = -1;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
 private double preferential;

    public VipProductAdapter(Activity mActivity, List<RechageBean> mList) {
        // The list must be non-null; its size is read here and in getItemCount.
        Log.d("TAG--",""+ mList.size());
        this.mActivity = mActivity;
        this.mList = mList;
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_vip, null);
        RecyclerViewHolder recyclerViewHolder = new RecyclerViewHolder(view);

        try {
            // Set once per holder rather than on each bind; the position is read at click time, so
            // it follows the holder when it is recycled to another row, and may be
            // RecyclerView.NO_POSITION while a row is being removed.
            recyclerViewHolder.ll_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before setOnItemClickListener is called are ignored.
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(recyclerViewHolder.getAdapterPosition());

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recyclerViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {

        try {


            RechageBean bean = mList.get(position);
            // The label starts hidden and is shown again below only when the tags are non-empty.
            holder.tv_label.setVisibility(View.GONE);

            // Only the flag values "1" and "0" are styled; any other value sets neither name,
            // prices nor background, so the row keeps what its holder last showed.
            if (StringUtils.equals(bean.getItemSelect(),"1")){
                holder.tv_vip_icon_name.setText(bean.getName());
                holder.tv_vip_icon_name.setTextColor(0xff4c2f1f);
                String salePrice = "￥" + removeZeros(bean.getSalePrice());
                holder.salePrice.setText(salePrice);
                holder.salePrice.setTextColor(0xff4c2f1f);
                String price = "原价：" + removeZeros(bean.getPrice());
                holder.price.setText(price);
                // Product 2241 is the one row whose original price is not given the strike-through
                // flag.
                if(!"2241".equals(bean.getProductId())){
                    holder.price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                    holder.price.getPaint().setAntiAlias(true);
                }
                holder.price.setTextColor(0xffe6cbbc);
                holder.ll_vip.setBackgroundResource(R.drawable.item_vip_bg_s);

            }else if (StringUtils.equals(bean.getItemSelect(),"0")){
                holder.tv_vip_icon_name.setText(bean.getName());
                holder.tv_vip_icon_name.setTextColor(0xffe6cbbc);
                String salePrice = "￥" + removeZeros(bean.getSalePrice());
                holder.salePrice.setText(salePrice);
                holder.salePrice.setTextColor(0xff676674);
                String price = "原价：" + removeZeros(bean.getPrice());
                holder.price.setText(price);
                if(!"2241".equals(bean.getProductId())){
                    holder.price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG);
                    holder.price.getPaint().setAntiAlias(true);
                }
                holder.price.setTextColor(0xff676674);
                holder.ll_vip.setBackgroundResource(R.drawable.item_vip_bg_n);

            }

            // getTags must be non-null here; a null throws, is caught below, and ends the bind
            // after the prices.
            if (!bean.getTags().equals("")){
                holder.tv_label.setVisibility(View.VISIBLE);
                holder.tv_label.setText(bean.getTags());
            }else {
                holder.tv_label.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //去掉数据最后的0
    public static String removeZeros(double input) {
        String titleDouble = new DecimalFormat("0.00").format(input);

        // Stripping only runs when a decimal point is present, so zeros of a whole number such as
        // 100 are never removed.
        if (titleDouble.indexOf(".") > 0) {
            // The reluctant quantifier still takes every trailing zero, because the match must end
            // at the string's end.
            titleDouble = titleDouble.replaceAll("0+?$", "");//去掉多余的0
            titleDouble = titleDouble.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return titleDouble;

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout ll_vip;
        private TextView tv_label,  tv_vip_icon_name, salePrice, price ;

        public RecyclerViewHolder(View view) {
            super(view);

            ll_vip = view.findViewById(R.id.ll_vip);

            tv_vip_icon_name = view.findViewById(R.id.tv_vip_icon_name);
            salePrice = view.findViewById(R.id.salePrice);
            price = view.findViewById(R.id.price);
            tv_label = view.findViewById(R.id.tv_label);

        }
    }

    public void updateData(List<RechageBean> list){
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing and rebinds every row.
     */
    public void addData(List<RechageBean> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
