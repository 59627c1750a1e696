/*
 * Binds the single month TextView of a month-header holder by its required id. The unbinder
 * returned from bind clears that field and then its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.bellavio.shopkeeper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuWithdrawRecordAdapter$MitemViewHolder$$ViewBinder<T extends SkuWithdrawRecordAdapter.MitemViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        MitemViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // If the id is absent, this fails with the quoted field name instead of leaving tvMonth
        // null.
        view = finder.findRequiredView(source, R.id.tv_sku_month, "field 'tvMonth'");
        target.tvMonth = finder.castView(view, R.id.tv_sku_month, "field 'tvMonth'");
        return unbinder;
    }

    protected MitemViewHolderUnbinder<T> createUnbinder(T target) {
        return new MitemViewHolderUnbinder<T>(target);
    }

    protected static class MitemViewHolderUnbinder<T extends SkuWithdrawRecordAdapter.MitemViewHolder>
            implements Unbinder {
        private T target;

        protected MitemViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvMonth = null;
            target = null;
        }
    }
}
