/*
 * Binds the five views of a withdraw-record item holder by id: the bank logo image plus the cash,
 * status, date and week texts. Each view is looked up as a required view, cast to its field's type
 * and stored in the target. The returned unbinder keeps the target so that unbind can later null
 * all five fields and then drop the target. A second unbind call throws IllegalStateException.
 */
package com.bellavio.shopkeeper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuWithdrawRecordAdapter$ItemViewHolder$$ViewBinder<T extends SkuWithdrawRecordAdapter.ItemViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ItemViewHolderUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Every id is required; a missing one fails with the quoted field name. The five lookups
        // do not depend on each other, so their order carries no meaning.
        view = finder.findRequiredView(source, R.id.iv_sku_withdraw_record_bank_logo, "field 'ivBankLogo'");
        target.ivBankLogo = finder.castView(view, R.id.iv_sku_withdraw_record_bank_logo, "field 'ivBankLogo'");
        view = finder.findRequiredView(source, R.id.tv_sku_withdraw_record_cash, "field 'tvCash'");
        target.tvCash = finder.castView(view, R.id.tv_sku_withdraw_record_cash, "field 'tvCash'");
        view = finder.findRequiredView(source, R.id.tv_sku_withdraw_record_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_sku_withdraw_record_status, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tv_sku_withdraw_record_date, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.tv_sku_withdraw_record_date, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.tv_sku_withdraw_record_week, "field 'tvWeek'");
        target.tvWeek = finder.castView(view, R.id.tv_sku_withdraw_record_week, "field 'tvWeek'");
        return unbinder;
    }

    /**
     * A protected factory, so a subclass can return its own unbinder.
     */
    protected ItemViewHolderUnbinder<T> createUnbinder(T target) {
        return new ItemViewHolderUnbinder<T>(target);
    }

    protected static class ItemViewHolderUnbinder<T extends SkuWithdrawRecordAdapter.ItemViewHolder>
            implements Unbinder {
        private T target;

        protected ItemViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target means the bindings were already cleared by an earlier unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.ivBankLogo = null;
            target.tvCash = null;
            target.tvStatus = null;
            target.tvDate = null;
            target.tvWeek = null;
            target = null;
        }
    }
}
