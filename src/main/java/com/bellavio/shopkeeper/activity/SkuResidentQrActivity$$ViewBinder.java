/*
 * Binds a single view, found by resource id, into the activity's mIvQrCode field and returns an
 * unbinder that can be used once.
 */
package com.bellavio.shopkeeper.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SkuResidentQrActivity$$ViewBinder<T extends SkuResidentQrActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    SkuResidentQrActivity$$ViewBinder.ResidentQrUnbinder<T> unbinder = createUnbinder(target);
    // If the id is absent from source, findRequiredView throws and bind returns nothing.
    target.mIvQrCode = finder.castView(finder.findRequiredView(source, R.id.iv_resident_qr_code, "field 'mIvQrCode'"), R.id.iv_resident_qr_code, "field 'mIvQrCode'");
    return unbinder;
  }

  /**
   * createUnbinder is protected so a subclass of this binder can supply its own unbinder.
   */
  protected ResidentQrUnbinder<T> createUnbinder(T target) {
    return new ResidentQrUnbinder<T>(target);
  }

  protected static class ResidentQrUnbinder<T extends SkuResidentQrActivity> implements Unbinder {
    private T target;

    protected ResidentQrUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind throws; mIvQrCode is not cleared here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target = null;
    }
  }
}
