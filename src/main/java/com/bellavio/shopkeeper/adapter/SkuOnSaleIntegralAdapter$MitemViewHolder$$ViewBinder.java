/*
 * Assigns the month text view of a SkuOnSaleIntegralAdapter.MitemViewHolder from its required id
 * in the source and returns an unbinder that keeps the holder.
 */
package com.bellavio.shopkeeper.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuOnSaleIntegralAdapter$MitemViewHolder$$ViewBinder<T extends SkuOnSaleIntegralAdapter.MitemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingUnbinder<T> unbinder = createUnbinder(target);
    target.tvMonth = finder.castView(finder.<View>findRequiredView(source, R.id.tv_sku_month, "field 'tvMonth'"), R.id.tv_sku_month, "field 'tvMonth'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends SkuOnSaleIntegralAdapter.MitemViewHolder> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }
  }
}
