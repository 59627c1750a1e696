/*
 * Shows a transaction list that mixes month header rows with detail rows in one RecyclerView.
 * getItemViewType reads each entry's isMonthView flag to pick type 1 or 0, onCreateViewHolder
 * inflates the month or detail layout for that type, and onBindViewHolder reads the same flag
 * again to cast the holder to the matching class. An entry's flag must therefore not change
 * between type lookup and binding, or the cast fails.
 */
package com.bellavio.shopkeeper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.bean.SkuTransactionInfo;
import com.bellavio.shopkeeper.util.StringUtils;

import java.util.List;

public class SkuOnSaleIntegralAdapter extends RecyclerView.Adapter {

    /**
     * These codes come back into onCreateViewHolder as viewType; any value other than 0 gets a
     * month holder.
     */
    private final int viewTypeItem = 0;
    private final int viewTypeMonth = 1;

    private Context context;
    private List<SkuTransactionInfo> transactions;

    public SkuOnSaleIntegralAdapter(Context context, List<SkuTransactionInfo> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if(viewType == viewTypeItem){
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_sku_on_sale_integral_detail_item, null, false);
            viewHolder = new ItemViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(
                    R.layout.list_sku_month_item, null, false);
            viewHolder = new MitemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkuTransactionInfo bean = transactions.get(position);
        if(bean != null) {
            // Detail rows show description, amount and the create time passed through
            // StringUtils.formatDateTimeString; month rows show the create time string unformatted
            // as their heading.
            if(!bean.isMonthView()) {
                ((ItemViewHolder) holder).tvName.setText(bean.getOperationDescription());
                ((ItemViewHolder) holder).tvMoney.setText(bean.getAmount());
                ((ItemViewHolder) holder).tvTime.setText(StringUtils.formatDateTimeString(bean.getCreateTime()));
            }else{
                ((MitemViewHolder) holder).tvMonth.setText(bean.getCreateTime());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return transactions.get(position).isMonthView() ? viewTypeMonth : viewTypeItem;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView requests no positions and the other
        // methods never index it.
        return transactions != null ? transactions.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        public ItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @BindView(R.id.tv_sku_on_sale_integral_detail_name)
        TextView tvName;
        @BindView(R.id.tv_sku_on_sale_integral_detail_time)
        TextView tvTime;
        @BindView(R.id.tv_sku_on_sale_integral_detail_money)
        TextView tvMoney;

    }

    class MitemViewHolder extends RecyclerView.ViewHolder{

        public MitemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
            // Header rows are marked non-clickable, so the row view itself does not take clicks.
            itemView.setClickable(false);
        }

        @BindView(R.id.tv_sku_month)
        TextView tvMonth;

    }

}
