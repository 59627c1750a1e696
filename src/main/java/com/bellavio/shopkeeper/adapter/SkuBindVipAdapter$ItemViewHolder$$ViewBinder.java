/*
 * Looks up the single text view of a SkuBindVipAdapter.ItemViewHolder by its required id in the
 * source, casts it into the holder's field, and returns an unbinder that can clear that field
 * once.
 */
package com.bellavio.shopkeeper.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuBindVipAdapter$ItemViewHolder$$ViewBinder<T extends SkuBindVipAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built first so it carries the same target; createUnbinder is protected so a
    // subclass can supply its own.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    target.tv_sku_item_text = finder.castView(finder.<View>findRequiredView(source, R.id.tv_sku_item_text, "field 'tv_sku_item_text'"), R.id.tv_sku_item_text, "field 'tv_sku_item_text'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  protected static class BindingUnbinder<T extends SkuBindVipAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind call throws here, because the first one nulled the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tv_sku_item_text = null;
      target = null;
    }
  }
}
