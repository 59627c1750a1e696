/*
 * Binds three views found by resource id into the activity's mTitleView, mRecyclerView and
 * mLoadingLayout fields, and returns an unbinder that can be used once.
 */
package com.bellavio.shopkeeper.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SkuBindVipActivity$$ViewBinder<T extends SkuBindVipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    // The unbinder is made before the lookups; if one of them fails, bind throws and the unbinder
    // is never returned.
    SkuBindVipActivity$$ViewBinder.BindVipUnbinder<T> unbinder = createUnbinder(target);
    target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.sku_titlebar, "field 'mTitleView'"), R.id.sku_titlebar, "field 'mTitleView'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.rv_sku_bind_vip_bind_vip, "field 'mRecyclerView'"), R.id.rv_sku_bind_vip_bind_vip, "field 'mRecyclerView'");
    target.mLoadingLayout = finder.castView(finder.findRequiredView(source, R.id.sku_loading_view, "field 'mLoadingLayout'"), R.id.sku_loading_view, "field 'mLoadingLayout'");
    return unbinder;
  }

  protected BindVipUnbinder<T> createUnbinder(T target) {
    return new BindVipUnbinder<T>(target);
  }

  protected static class BindVipUnbinder<T extends SkuBindVipActivity> implements Unbinder {
    private T target;

    protected BindVipUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second call throws because target is already null; only this reference is dropped, and
      // the activity's three view fields keep their views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target = null;
    }
  }
}
