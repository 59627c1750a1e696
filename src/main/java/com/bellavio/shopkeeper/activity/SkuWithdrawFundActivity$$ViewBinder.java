/*
 * Binds the withdraw fund screen into the activity: a title bar, two clickable rows and two
 * balance text views. Each clickable row is stored in the unbinder and also cast into its field on
 * the target. Its listener forwards taps to onApplyWithdraw or onRlWithdrawRecord. unbind first
 * removes both listeners, then nulls the five target fields, and throws if called again.
 */
package com.bellavio.shopkeeper.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuWithdrawFundActivity$$ViewBinder<T extends SkuWithdrawFundActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);

        // The title bar field here is mTitleBarView, not mTitleView as on the other screens.
        // unbind must null the same name.
        target.mTitleBarView = finder.castView(finder.findRequiredView(source, R.id.tbv_sku_withdraw_fund, "field 'mTitleBarView'"), R.id.tbv_sku_withdraw_fund, "field 'mTitleBarView'");

        // The description names both the field and the method. A missing row therefore reports
        // both bindings that depend on it.
        unbinder.applyWithdrawView = finder.findRequiredView(source, R.id.rl_sku_withdraw_fund_apply, "field 'rlApplyWithdraw' and method 'onApplyWithdraw'");
        target.rlApplyWithdraw = finder.castView(unbinder.applyWithdrawView, R.id.rl_sku_withdraw_fund_apply, "field 'rlApplyWithdraw'");
        // The debouncing listener passes one tap per re-enable to onApplyWithdraw, so a fast
        // double tap does not start two apply actions.
        unbinder.applyWithdrawView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onApplyWithdraw();
            }
        });

        unbinder.withdrawRecordView = finder.findRequiredView(source, R.id.rl_sku_withdraw_fund_withdraw_record, "field 'rlWithdrawRecord' and method 'onRlWithdrawRecord'");
        target.rlWithdrawRecord = finder.castView(unbinder.withdrawRecordView, R.id.rl_sku_withdraw_fund_withdraw_record, "field 'rlWithdrawRecord'");
        // This works the same way as the apply row: taps go to onRlWithdrawRecord through the
        // stored withdrawRecordView.
        unbinder.withdrawRecordView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRlWithdrawRecord();
            }
        });

        // The two balance views get no listener, so only their target fields need clearing in
        // unbind.
        target.tvBalance = finder.castView(finder.findRequiredView(source, R.id.tv_sku_withdraw_fund_balance, "field 'tvBalance'"), R.id.tv_sku_withdraw_fund_balance, "field 'tvBalance'");
        target.tvKeepBalance = finder.castView(finder.findRequiredView(source, R.id.tv_sku_withdraw_fund_keep_balance, "field 'tvKeepBalance'"), R.id.tv_sku_withdraw_fund_keep_balance, "field 'tvKeepBalance'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    // Keeps the bound target and the views that received click listeners.
    protected static class ViewUnbinder<T extends SkuWithdrawFundActivity> implements Unbinder {
        private T target;

        View applyWithdrawView;

        View withdrawRecordView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run, so a second call fails fast here instead
            // of throwing a NullPointerException on the cleared views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Listeners are detached before the views are dropped, because each listener calls
            // methods on target and would keep the activity reachable from the row views.
            applyWithdrawView.setOnClickListener(null);
            applyWithdrawView = null;
            withdrawRecordView.setOnClickListener(null);
            withdrawRecordView = null;
            target.mTitleBarView = null;
            target.rlApplyWithdraw = null;
            target.rlWithdrawRecord = null;
            target.tvBalance = null;
            target.tvKeepBalance = null;
            target = null;
        }
    }
}
