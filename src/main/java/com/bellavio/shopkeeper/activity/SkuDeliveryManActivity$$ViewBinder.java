package com.bellavio.shopkeeper.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SkuDeliveryManActivity$$ViewBinder<T extends SkuDeliveryManActivity> implements ViewBinder<T> {
  /**
   * Fills both view fields of target. A missing id or a view of the wrong type makes the lookup
   * throw, so bind fails at the first mismatch.
   */
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    SkuDeliveryManActivity$$ViewBinder.DeliveryManUnbinder<T> unbinder = createUnbinder(target);
    target.mLodingView = finder.castView(finder.findRequiredView(source, R.id.sku_loading_view, "field 'mLodingView'"), R.id.sku_loading_view, "field 'mLodingView'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_sku_deliveryman, "field 'mRecyclerView'"), R.id.rv_sku_deliveryman, "field 'mRecyclerView'");
    return unbinder;
  }

  protected DeliveryManUnbinder<T> createUnbinder(T target) {
    return new DeliveryManUnbinder<T>(target);
  }

  protected static class DeliveryManUnbinder<T extends SkuDeliveryManActivity> implements Unbinder {
    private T target;

    protected DeliveryManUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind throws. No listeners were set, so clearing the two view fields and the
      // target reference undoes the whole binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mLodingView = null;
      target.mRecyclerView = null;
      target = null;
    }
  }
}
