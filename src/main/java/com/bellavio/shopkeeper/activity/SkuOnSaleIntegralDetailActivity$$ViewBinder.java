/*
 * Looks up three views by resource id and stores them in the activity's mTitleView, mLRecyclerView
 * and tvBlance fields, then returns an unbinder that holds only the activity.
 */
package com.bellavio.shopkeeper.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SkuOnSaleIntegralDetailActivity$$ViewBinder<T extends SkuOnSaleIntegralDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // No click listeners are bound here, so the unbinder needs no view fields of its own.
    SkuOnSaleIntegralDetailActivity$$ViewBinder.OnSaleIntegralUnbinder<T> unbinder = createUnbinder(target);
    // Lookups run in this order; a missing id stops bind at that line, with the earlier fields
    // already assigned.
    target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.tbv_sku_on_sale_integral_detail, "field 'mTitleView'"), R.id.tbv_sku_on_sale_integral_detail, "field 'mTitleView'");
    target.mLRecyclerView = finder.castView(finder.findRequiredView(source, R.id.lrv_sku_on_sale_integral_detail, "field 'mLRecyclerView'"), R.id.lrv_sku_on_sale_integral_detail, "field 'mLRecyclerView'");
    target.tvBlance = finder.castView(finder.findRequiredView(source, R.id.tv_sku_on_sale_integral_detail_blance, "field 'tvBlance'"), R.id.tv_sku_on_sale_integral_detail_blance, "field 'tvBlance'");
    return unbinder;
  }

  protected OnSaleIntegralUnbinder<T> createUnbinder(T target) {
    return new OnSaleIntegralUnbinder<T>(target);
  }

  protected static class OnSaleIntegralUnbinder<T extends SkuOnSaleIntegralDetailActivity> implements Unbinder {
    private T target;

    protected OnSaleIntegralUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Once target is null the unbinder is spent, and calling unbind again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target = null;
    }
  }
}
