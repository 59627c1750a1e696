/*
 * Binds the fifteen views of a full order row into the fields of a SkuOrderAdapter.ViewHolder, and
 * clears them again on unbind. bind looks up each id in the source, casts the view to the field's
 * type, assigns it to the target, and returns the Unbinder from createUnbinder. Six of the ids are
 * also used by the quick-buy binder: create time, code, status name, mobile, call button and
 * shipping type name. Each layout therefore has to give these ids to views of the matching kind.
 * unbind nulls every field and then its own target, so it may be called only once.
 */
package com.bellavio.shopkeeper.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

/**
 * Type parameter T lets the same binder serve ViewHolder and any subclass of it; only the fields
 * declared on ViewHolder are touched.
 */
public class SkuOrderAdapter$ViewHolder$$ViewBinder<T extends SkuOrderAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is built before the lookups and keeps only the target; it is returned only
        // if every lookup below succeeds.
        ViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each pair of lines does the same two things. findRequiredView fails with an exception
        // naming the quoted field if the id is absent, and castView converts the view to the field
        // type. The first four ids must be Buttons and the rest TextViews.
        view = finder.findRequiredView(source, R.id.btn_sku_order_item_shipping, "field 'btn_sku_order_item_shipping'");
        target.btn_sku_order_item_shipping = finder.castView(view, R.id.btn_sku_order_item_shipping, "field 'btn_sku_order_item_shipping'");
        view = finder.findRequiredView(source, R.id.btn_sku_order_item_print, "field 'btn_sku_order_item_print'");
        target.btn_sku_order_item_print = finder.castView(view, R.id.btn_sku_order_item_print, "field 'btn_sku_order_item_print'");
        view = finder.findRequiredView(source, R.id.btn_sku_order_item_complente, "field 'btn_sku_order_item_complente'");
        target.btn_sku_order_item_complente = finder.castView(view, R.id.btn_sku_order_item_complente, "field 'btn_sku_order_item_complente'");
        view = finder.findRequiredView(source, R.id.btn_sku_order_item_call, "field 'btn_sku_order_item_call'");
        target.btn_sku_order_item_call = finder.castView(view, R.id.btn_sku_order_item_call, "field 'btn_sku_order_item_call'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_create_time, "field 'tv_sku_order_item_create_time'");
        target.tv_sku_order_item_create_time = finder.castView(view, R.id.tv_sku_order_item_create_time, "field 'tv_sku_order_item_create_time'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_total_price, "field 'tv_sku_order_item_total_price'");
        target.tv_sku_order_item_total_price = finder.castView(view, R.id.tv_sku_order_item_total_price, "field 'tv_sku_order_item_total_price'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_status_name, "field 'tv_sku_order_item_status_name'");
        target.tv_sku_order_item_status_name = finder.castView(view, R.id.tv_sku_order_item_status_name, "field 'tv_sku_order_item_status_name'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_code, "field 'tv_sku_order_item_code'");
        target.tv_sku_order_item_code = finder.castView(view, R.id.tv_sku_order_item_code, "field 'tv_sku_order_item_code'");
        // The street view is hidden or shown later by the adapter, but it still has to exist in
        // the layout, because this lookup is required.
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_street, "field 'tv_sku_order_item_street'");
        target.tv_sku_order_item_street = finder.castView(view, R.id.tv_sku_order_item_street, "field 'tv_sku_order_item_street'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_real_name, "field 'tv_sku_order_item_real_name'");
        target.tv_sku_order_item_real_name = finder.castView(view, R.id.tv_sku_order_item_real_name, "field 'tv_sku_order_item_real_name'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_mobile, "field 'tv_sku_order_item_mobile'");
        target.tv_sku_order_item_mobile = finder.castView(view, R.id.tv_sku_order_item_mobile, "field 'tv_sku_order_item_mobile'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_remark, "field 'tv_sku_order_item_remark'");
        target.tv_sku_order_item_remark = finder.castView(view, R.id.tv_sku_order_item_remark, "field 'tv_sku_order_item_remark'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_shipping_time_type, "field 'tv_sku_order_item_shipping_time_type'");
        target.tv_sku_order_item_shipping_time_type = finder.castView(view, R.id.tv_sku_order_item_shipping_time_type, "field 'tv_sku_order_item_shipping_time_type'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_shipping_time, "field 'tv_sku_order_item_shipping_time'");
        target.tv_sku_order_item_shipping_time = finder.castView(view, R.id.tv_sku_order_item_shipping_time, "field 'tv_sku_order_item_shipping_time'");
        view = finder.findRequiredView(source, R.id.tv_sku_order_item_shipping_type_name, "field 'tv_sku_order_item_shipping_type_name'");
        target.tv_sku_order_item_shipping_type_name = finder.castView(view, R.id.tv_sku_order_item_shipping_type_name, "field 'tv_sku_order_item_shipping_type_name'");
        return unbinder;
    }

    /**
     * Protected, so a subclass can override it to return its own Unbinder; bind obtains one only
     * here.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<T>(target);
    }

    protected static class ViewHolderUnbinder<T extends SkuOrderAdapter.ViewHolder> implements Unbinder {
        private T target;

        /**
         * Keeps the holder so unbind can reach its fields later; nothing else is stored.
         */
        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran, so a second call throws instead of doing
            // nothing.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // The fields are cleared in the same order they were bound, one null for each field
            // bind set.
            target.btn_sku_order_item_shipping = null;
            target.btn_sku_order_item_print = null;
            target.btn_sku_order_item_complente = null;
            target.btn_sku_order_item_call = null;
            target.tv_sku_order_item_create_time = null;
            target.tv_sku_order_item_total_price = null;
            target.tv_sku_order_item_status_name = null;
            target.tv_sku_order_item_code = null;
            target.tv_sku_order_item_street = null;
            target.tv_sku_order_item_real_name = null;
            target.tv_sku_order_item_mobile = null;
            target.tv_sku_order_item_remark = null;
            target.tv_sku_order_item_shipping_time_type = null;
            target.tv_sku_order_item_shipping_time = null;
            target.tv_sku_order_item_shipping_type_name = null;
            // Dropping the holder lets it be collected and makes any further unbind throw.
            target = null;
        }
    }
}
