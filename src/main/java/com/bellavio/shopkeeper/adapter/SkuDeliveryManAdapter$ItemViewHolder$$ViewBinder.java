/*
 * Looks up the name, phone number and unbind views of a SkuDeliveryManAdapter.ItemViewHolder by id
 * in the source and assigns each to the holder's field, then returns an unbinder that keeps the
 * target. Each lookup is required, so a row layout lacking any of the three ids fails the bind
 * rather than leaving a field null.
 */
package com.bellavio.shopkeeper.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuDeliveryManAdapter$ItemViewHolder$$ViewBinder<T extends SkuDeliveryManAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups so the same target is returned with the unbinder once all three
    // fields are set.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    target.tvDeliverymanName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_deliveryman_name, "field 'tvDeliverymanName'"), R.id.tv_deliveryman_name, "field 'tvDeliverymanName'");
    target.tvDeliverymanPhoneNumber = finder.castView(finder.<View>findRequiredView(source, R.id.tv_deliveryman_phone_number, "field 'tvDeliverymanPhoneNumber'"), R.id.tv_deliveryman_phone_number, "field 'tvDeliverymanPhoneNumber'");
    target.tvDeliverymanUnbind = finder.castView(finder.<View>findRequiredView(source, R.id.tv_deliveryman_unbind, "field 'tvDeliverymanUnbind'"), R.id.tv_deliveryman_unbind, "field 'tvDeliverymanUnbind'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends SkuDeliveryManAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }
  }
}
