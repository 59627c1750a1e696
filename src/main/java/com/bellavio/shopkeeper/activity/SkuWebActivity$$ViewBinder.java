/*
 * Binds three views of the web screen into the activity: the title bar, the web view and a plain
 * view held as mHideView. bind finds each one by id in source and casts the first two to their
 * field types. No listeners are attached, so the returned unbinder only nulls the three fields,
 * and it throws if called a second time.
 */
package com.bellavio.shopkeeper.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuWebActivity$$ViewBinder<T extends SkuWebActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);

        target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.sku_titlebar, "field 'mTitleView'"), R.id.sku_titlebar, "field 'mTitleView'");
        target.mWebView = finder.castView(finder.findRequiredView(source, R.id.sku_webview, "field 'mWebView'"), R.id.sku_webview, "field 'mWebView'");
        // No castView is used here, because mHideView takes the plain View that findRequiredView
        // returns.
        target.mHideView = finder.findRequiredView(source, R.id.sku_view, "field 'mHideView'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends SkuWebActivity> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitleView = null;
            target.mWebView = null;
            target.mHideView = null;
            target = null;
        }
    }
}
