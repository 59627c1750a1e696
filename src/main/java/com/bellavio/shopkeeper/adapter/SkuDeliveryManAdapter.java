/*
 * Lists delivery people in a RecyclerView, one row each, inflated from sku_deliveryman_item with
 * three text views filled through ButterKnife. Binding writes the person's name with their status
 * in parentheses, their phone number, and attaches an unbind click handler built from the
 * adapter's context and that person. The list is held by reference, so counting and binding read
 * whatever it holds at that moment.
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
import com.bellavio.shopkeeper.bean.SkuDeliveryMan;

import java.util.List;

public class SkuDeliveryManAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<SkuDeliveryMan> deliveryMen;

    public SkuDeliveryManAdapter(Context context, List<SkuDeliveryMan> deliveryMen) {
        this.context = context;
        this.deliveryMen = deliveryMen;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.sku_deliveryman_item, parent, false);
        ItemViewHolder holder = new ItemViewHolder(itemView);
        ButterKnife.bind(holder, itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SkuDeliveryMan deliveryMan = deliveryMen.get(position);
        // A null entry leaves all three views of the holder untouched.
        if(deliveryMan != null) {
            ((ItemViewHolder) holder).tvDeliverymanName.setText(deliveryMan.getName() + "(" + deliveryMan.getStatus() + ")");
            ((ItemViewHolder) holder).tvDeliverymanPhoneNumber.setText(deliveryMan.getPhoneNumber());
            ((ItemViewHolder) holder).tvDeliverymanUnbind.setOnClickListener(new DeliveryManUnbindListener(context,deliveryMan));
        }
    }

    @Override
    public int getItemCount() {
        return deliveryMen.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_deliveryman_phone_number)
        TextView tvDeliverymanPhoneNumber;
        @BindView(R.id.tv_deliveryman_unbind)
        TextView tvDeliverymanUnbind;
        @BindView(R.id.tv_deliveryman_name)
        TextView tvDeliverymanName;

        ItemViewHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

}
