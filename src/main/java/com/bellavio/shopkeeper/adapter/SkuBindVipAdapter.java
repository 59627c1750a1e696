/*
 * Shows a list of plain strings in a RecyclerView, one per row, each row inflated from
 * sku_text_item with the string written into its one text view. The list is kept by reference, so
 * its size and contents at the moment of counting and binding decide what appears.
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

import java.util.List;

public class SkuBindVipAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;

    public SkuBindVipAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.sku_text_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        ButterKnife.bind(holder, itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String bean = items.get(position);
        // A null entry skips setText, leaving whatever text the holder's view already had.
        if(bean != null){
            ((ItemViewHolder)holder).tv_sku_item_text.setText(bean);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder's field is filled through its matching view binder, which assigns it directly, so
     * the field must stay non-private.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder{

        ItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @BindView(R.id.tv_sku_item_text)
        TextView tv_sku_item_text;

    }

}
