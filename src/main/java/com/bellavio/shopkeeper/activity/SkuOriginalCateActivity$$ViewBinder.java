/*
 * Assigns two views, looked up by resource id in source, to the activity's mListView and
 * mTitleView fields and returns a single-use unbinder.
 */
package com.bellavio.shopkeeper.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SkuOriginalCateActivity$$ViewBinder<T extends SkuOriginalCateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    SkuOriginalCateActivity$$ViewBinder.OriginalCateUnbinder<T> unbinder = createUnbinder(target);
    // mListView is bound before mTitleView, so if the title bar id is missing, mListView is
    // already set when bind throws.
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.lv_sku_orignal_cate, "field 'mListView'"), R.id.lv_sku_orignal_cate, "field 'mListView'");
    target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.sku_original_cate_titlebar, "field 'mTitleView'"), R.id.sku_original_cate_titlebar, "field 'mTitleView'");
    return unbinder;
  }

  protected OriginalCateUnbinder<T> createUnbinder(T target) {
    return new OriginalCateUnbinder<T>(target);
  }

  protected static class OriginalCateUnbinder<T extends SkuOriginalCateActivity> implements Unbinder {
    private T target;

    protected OriginalCateUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Throws if already unbound; mListView and mTitleView stay assigned after unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target = null;
    }
  }
}
