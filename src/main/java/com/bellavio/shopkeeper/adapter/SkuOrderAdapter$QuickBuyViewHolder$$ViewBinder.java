/*
 * Binds the eight views of a quick-buy order row into the fields of a
 * SkuOrderAdapter.QuickBuyViewHolder, and clears them again. bind looks up each view by its
 * resource id in the source, casts it to the field's type and stores it on the target. It then
 * returns the Unbinder made by createUnbinder, which holds that target. Calling unbind nulls all
 * eight fields and drops the target, so a second unbind call throws IllegalStateException.
 */
package com.bellavio.shopkeeper.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuOrderAdapter$QuickBuyViewHolder$$ViewBinder<T extends SkuOrderAdapter.QuickBuyViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder only holds the target; the fields it clears are filled by the lookups
        // below.
        QuickBuyViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with an exception if the id is not found in source, and the
        // quoted field text names the field in that error. castView then turns the View into the
        // field's declared type, here a TextView.
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_shipping_type_name, "field 'tvShippingTypeName'");
        target.tvShippingTypeName = finder.castView(view, R.id.tv_sku_order_item_shipping_type_name, "field 'tvShippingTypeName'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_code, "field 'orderCode'");
        target.orderCode = finder.castView(view, R.id.tv_sku_order_item_code, "field 'orderCode'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_create_time, "field 'createTime'");
        target.createTime = finder.castView(view, R.id.tv_sku_order_item_create_time, "field 'createTime'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_consume_money, "field 'consumeMoney'");
        target.consumeMoney = finder.castView(view, R.id.tv_sku_order_item_consume_money, "field 'consumeMoney'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_pay_money, "field 'payMoney'");
        target.payMoney = finder.castView(view, R.id.tv_sku_order_item_pay_money, "field 'payMoney'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_status_name, "field 'statusName'");
        target.statusName = finder.castView(view, R.id.tv_sku_order_item_status_name, "field 'statusName'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_mobile, "field 'mobile'");
        target.mobile = finder.castView(view, R.id.tv_sku_order_item_mobile, "field 'mobile'");
        // The call button is cast to Button, so the layout must declare this id on a Button or a
        // subclass of it.
        view = finder.findRequiredView(source, R.id.btn_sku_order_item_call, "field 'btnCall'");
        target.btnCall = finder.castView(view, R.id.btn_sku_order_item_call, "field 'btnCall'");
        return unbinder;
    }

    /**
     * Protected, so a subclass may override it to return another Unbinder; bind gets its unbinder
     * only through this call.
     */
    protected QuickBuyViewHolderUnbinder<T> createUnbinder(T target) {
        return new QuickBuyViewHolderUnbinder<T>(target);
    }

    protected static class QuickBuyViewHolderUnbinder<T extends SkuOrderAdapter.QuickBuyViewHolder> implements Unbinder {
        private T target;

        protected QuickBuyViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // After a first unbind the target is null, so this makes a repeated call fail loudly.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.tvShippingTypeName = null;
            target.orderCode = null;
            target.createTime = null;
            target.consumeMoney = null;
            target.payMoney = null;
            target.statusName = null;
            target.mobile = null;
            target.btnCall = null;
            // Nulling the target releases the holder and marks this unbinder as spent.
            target = null;
        }
    }
}
