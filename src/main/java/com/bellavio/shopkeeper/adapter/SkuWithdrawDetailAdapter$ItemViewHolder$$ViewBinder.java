/*
 * Binds the three views of a withdraw-detail item holder by id. Each view is looked up as a
 * required view, cast to the field's type and stored in the target. bind returns an unbinder that
 * holds the target. unbind nulls the three fields and then its own target reference, so a second
 * unbind throws IllegalStateException instead of clearing twice.
 */
package com.bellavio.shopkeeper.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuWithdrawDetailAdapter$ItemViewHolder$$ViewBinder<T extends SkuWithdrawDetailAdapter.ItemViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ItemViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // If the id is absent from the source layout, findRequiredView fails with a message that
        // names the quoted field.
        view = finder.findRequiredView(source, R.id.rl_sku_withdraw_detail_progress, "field 'rlProgress'");
        target.rlProgress = finder.castView(view, R.id.rl_sku_withdraw_detail_progress, "field 'rlProgress'");
        view = finder.findRequiredView(source, R.id.tv_sku_withdraw_detail_item_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_sku_withdraw_detail_item_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_sku_withdraw_detail_item_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_sku_withdraw_detail_item_time, "field 'tvTime'");
        return unbinder;
    }

    /**
     * A protected factory, so a subclass can supply its own unbinder type.
     */
    protected ItemViewHolderUnbinder<T> createUnbinder(T target) {
        return new ItemViewHolderUnbinder<T>(target);
    }

    protected static class ItemViewHolderUnbinder<T extends SkuWithdrawDetailAdapter.ItemViewHolder>
            implements Unbinder {
        private T target;

        protected ItemViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.rlProgress = null;
            target.tvStatus = null;
            target.tvTime = null;
            target = null;
        }
    }
}
