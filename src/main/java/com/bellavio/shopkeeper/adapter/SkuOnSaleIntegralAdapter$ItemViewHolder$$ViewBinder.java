/*
 * Assigns the name, time and money text views of a SkuOnSaleIntegralAdapter.ItemViewHolder by
 * looking each up by its required id in the source, then returns an unbinder that keeps the
 * target.
 */
package com.bellavio.shopkeeper.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuOnSaleIntegralAdapter$ItemViewHolder$$ViewBinder<T extends SkuOnSaleIntegralAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before the fields are set so it carries the same target; createUnbinder
    // is protected so a subclass can return another.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    target.tvName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_sku_on_sale_integral_detail_name, "field 'tvName'"), R.id.tv_sku_on_sale_integral_detail_name, "field 'tvName'");
    target.tvTime = finder.castView(finder.<View>findRequiredView(source, R.id.tv_sku_on_sale_integral_detail_time, "field 'tvTime'"), R.id.tv_sku_on_sale_integral_detail_time, "field 'tvTime'");
    target.tvMoney = finder.castView(finder.<View>findRequiredView(source, R.id.tv_sku_on_sale_integral_detail_money, "field 'tvMoney'"), R.id.tv_sku_on_sale_integral_detail_money, "field 'tvMoney'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends SkuOnSaleIntegralAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }
  }
}
