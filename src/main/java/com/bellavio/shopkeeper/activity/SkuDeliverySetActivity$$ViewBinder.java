/*
 * Fills the activity's cbDeliveryStartAmount, etDistance and cbDistance fields from views looked
 * up by resource id in source, and returns an unbinder that can be used once.
 */
package com.bellavio.shopkeeper.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SkuDeliverySetActivity$$ViewBinder<T extends SkuDeliverySetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    SkuDeliverySetActivity$$ViewBinder.DeliverySetUnbinder<T> unbinder = createUnbinder(target);
    // Each description string names the field and goes into the exception findRequiredView throws
    // when the id is missing; castView then casts the view to the field's type.
    target.cbDeliveryStartAmount = finder.castView(finder.findRequiredView(source, R.id.cb_sku_freight_info_if_delivery_start_amount, "field 'cbDeliveryStartAmount'"), R.id.cb_sku_freight_info_if_delivery_start_amount, "field 'cbDeliveryStartAmount'");
    target.etDistance = finder.castView(finder.findRequiredView(source, R.id.et_sku_freight_info_delivery_distance, "field 'etDistance'"), R.id.et_sku_freight_info_delivery_distance, "field 'etDistance'");
    target.cbDistance = finder.castView(finder.findRequiredView(source, R.id.cb_sku_freight_info_delivery_distance, "field 'cbDistance'"), R.id.cb_sku_freight_info_delivery_distance, "field 'cbDistance'");
    return unbinder;
  }

  protected DeliverySetUnbinder<T> createUnbinder(T target) {
    // createUnbinder is protected, so a subclass of this binder can return a subclass of
    // DeliverySetUnbinder instead.
    return new DeliverySetUnbinder<T>(target);
  }

  protected static class DeliverySetUnbinder<T extends SkuDeliverySetActivity> implements Unbinder {
    private T target;

    protected DeliverySetUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Throws on a second call; the three activity fields are not cleared here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target = null;
    }
  }
}
