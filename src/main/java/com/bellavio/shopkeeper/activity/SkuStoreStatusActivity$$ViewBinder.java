/*
 * Binds the store status screen's title bar into the activity's mTitleView and returns an unbinder
 * that clears that field again. Binding throws IllegalStateException if sku_titlebar is absent
 * from source or cannot be cast to mTitleView's type. unbind works once: it nulls its target, and
 * a second call throws.
 */
package com.bellavio.shopkeeper.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuStoreStatusActivity$$ViewBinder<T extends SkuStoreStatusActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);

        target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.sku_titlebar, "field 'mTitleView'"), R.id.sku_titlebar, "field 'mTitleView'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends SkuStoreStatusActivity> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitleView = null;
            target = null;
        }
    }
}
