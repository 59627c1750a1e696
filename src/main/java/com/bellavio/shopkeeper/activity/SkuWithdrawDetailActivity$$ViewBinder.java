/*
 * Binds the withdraw detail screen's title bar, recycler view and six text views into the
 * activity, and returns an unbinder that clears the same eight fields. Each view is found by id in
 * source and cast to its field's type. A missing or mistyped view throws IllegalStateException
 * naming the field, so binding stops at the first failure. No click listeners are attached, and
 * unbind works only once.
 */
package com.bellavio.shopkeeper.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuWithdrawDetailActivity$$ViewBinder<T extends SkuWithdrawDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);

        // The order of the lookups matters only on failure. Fields bound before the failing one
        // stay set, and those after it stay null.
        target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.sku_titlebar, "field 'mTitleView'"), R.id.sku_titlebar, "field 'mTitleView'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_sku_withdraw_detail, "field 'mRecyclerView'"), R.id.rv_sku_withdraw_detail, "field 'mRecyclerView'");
        target.tvAmount = finder.castView(finder.findRequiredView(source, R.id.tv_sku_withdraw_detail_amount, "field 'tvAmount'"), R.id.tv_sku_withdraw_detail_amount, "field 'tvAmount'");
        target.tvStatus = finder.castView(finder.findRequiredView(source, R.id.tv_sku_withdraw_detail_status, "field 'tvStatus'"), R.id.tv_sku_withdraw_detail_status, "field 'tvStatus'");
        target.tvBank = finder.castView(finder.findRequiredView(source, R.id.tv_sku_withdraw_detail_bank, "field 'tvBank'"), R.id.tv_sku_withdraw_detail_bank, "field 'tvBank'");
        target.tvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_sku_withdraw_detail_remark, "field 'tvRemark'"), R.id.tv_sku_withdraw_detail_remark, "field 'tvRemark'");
        target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_sku_withdraw_detail_time, "field 'tvTime'"), R.id.tv_sku_withdraw_detail_time, "field 'tvTime'");
        // The id and the field carry different spellings and are paired only on this line, so a
        // rename on either side must be made here as well.
        target.tvWithdrawId = finder.castView(finder.findRequiredView(source, R.id.tv_sku_withdraw_detail_withdrewid, "field 'tvWithdrawId'"), R.id.tv_sku_withdraw_detail_withdrewid, "field 'tvWithdrawId'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends SkuWithdrawDetailActivity> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run, so a second call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // These lines clear exactly the fields bind assigns. A field added to bind needs a
            // matching null here, or its view stays referenced after unbind.
            target.mTitleView = null;
            target.mRecyclerView = null;
            target.tvAmount = null;
            target.tvStatus = null;
            target.tvBank = null;
            target.tvRemark = null;
            target.tvTime = null;
            target.tvWithdrawId = null;
            target = null;
        }
    }
}
