/*
 * Binds the withdraw record screen into the activity: title bar, list, loading layout, a month
 * picker text view and the year-month and total amount views. Only the month picker gets a click
 * listener. Its view is kept in the unbinder so that unbind can detach the listener before
 * clearing all seven target fields. unbind works once and throws on a second call.
 */
package com.bellavio.shopkeeper.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuWithdrawRecordActivity$$ViewBinder<T extends SkuWithdrawRecordActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);

        // The title bar id here is titlebarview, unlike sku_titlebar on the other screens. Each
        // binder must use the id of its own layout.
        target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.titlebarview, "field 'mTitleView'"), R.id.titlebarview, "field 'mTitleView'");
        // mRecyclerView is bound from the id lv_sku_withdraw_record. castView only checks that the
        // view can be cast to the field's type.
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.lv_sku_withdraw_record, "field 'mRecyclerView'"), R.id.lv_sku_withdraw_record, "field 'mRecyclerView'");
        target.mLoadingLayout = finder.castView(finder.findRequiredView(source, R.id.sku_loading_view, "field 'mLoadingLayout'"), R.id.sku_loading_view, "field 'mLoadingLayout'");

        // tvSelectMonth is both a bound field and the click target. Taps on it reach onSelectMonth
        // through the debouncing listener below.
        unbinder.selectMonthView = finder.findRequiredView(source, R.id.tv_sku_withdraw_record_select_month, "field 'tvSelectMonth' and method 'onSelectMonth'");
        target.tvSelectMonth = finder.castView(unbinder.selectMonthView, R.id.tv_sku_withdraw_record_select_month, "field 'tvSelectMonth'");
        unbinder.selectMonthView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectMonth();
            }
        });

        // These three views are only read or updated by the activity, so they need no listener.
        target.tvYearMonth = finder.castView(finder.findRequiredView(source, R.id.tv_sku_withdraw_record_year_month, "field 'tvYearMonth'"), R.id.tv_sku_withdraw_record_year_month, "field 'tvYearMonth'");
        target.rlTotalAmount = finder.castView(finder.findRequiredView(source, R.id.rl_sku_withdraw_record_amount, "field 'rlTotalAmount'"), R.id.rl_sku_withdraw_record_amount, "field 'rlTotalAmount'");
        target.tvTotalAmount = finder.castView(finder.findRequiredView(source, R.id.tv_sku_withdraw_record_total_amount, "field 'tvTotalAmount'"), R.id.tv_sku_withdraw_record_total_amount, "field 'tvTotalAmount'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    // Keeps the bound target and the view that received a click listener.
    protected static class ViewUnbinder<T extends SkuWithdrawRecordActivity> implements Unbinder {
        private T target;

        View selectMonthView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target marks an unbinder that has already run, so a repeated unbind throws
            // IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // The listener is removed first because it calls target.onSelectMonth. Otherwise the
            // text view would keep the activity reachable after unbind.
            selectMonthView.setOnClickListener(null);
            selectMonthView = null;
            target.mTitleView = null;
            target.mRecyclerView = null;
            target.mLoadingLayout = null;
            target.tvSelectMonth = null;
            target.tvYearMonth = null;
            target.rlTotalAmount = null;
            target.tvTotalAmount = null;
            target = null;
        }
    }
}
