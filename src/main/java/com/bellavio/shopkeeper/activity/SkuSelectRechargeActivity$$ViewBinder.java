/*
 * Binds the recharge selection screen's views into fields of the activity and attaches three click
 * handlers, then returns an unbinder that undoes all of it. bind looks up each view by id in
 * source through the Finder and casts it to the field's type. For each clickable view it also
 * keeps the view in the unbinder, so unbind can remove the listener later. unbind may run only
 * once: it nulls its target, and a second call throws.
 */
package com.bellavio.shopkeeper.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

public class SkuSelectRechargeActivity$$ViewBinder<T extends SkuSelectRechargeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so that each view with a listener can be
        // stored in it as soon as it is found. A subclass can override createUnbinder to supply
        // its own unbinder.
        ViewUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView throws IllegalStateException with this description if the id is absent
        // from source. A layout without this view therefore stops binding here, and the fields
        // after this line stay unset.
        unbinder.wholesaleView = finder.findRequiredView(source, R.id.ll_sku_select_recharge_wholesale, "field 'llWholesale' and method 'onSelectWholesale'");
        target.llWholesale = finder.castView(unbinder.wholesaleView, R.id.ll_sku_select_recharge_wholesale, "field 'llWholesale'");
        // DebouncingOnClickListener drops repeat taps that arrive before it re-enables clicks, so
        // a quick double tap calls onSelectWholesale once.
        unbinder.wholesaleView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectWholesale();
            }
        });

        unbinder.offcialView = finder.findRequiredView(source, R.id.ll_sku_select_recharge_offcial, "field 'llOffcial' and method 'onSelectOffcial'");
        target.llOffcial = finder.castView(unbinder.offcialView, R.id.ll_sku_select_recharge_offcial, "field 'llOffcial'");
        unbinder.offcialView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectOffcial();
            }
        });

        // These three views get no listener, so unbind only has to null their fields on the
        // target.
        target.rbWholesale = finder.castView(finder.findRequiredView(source, R.id.rb_sku_select_recharge_wholesale, "field 'rbWholesale'"), R.id.rb_sku_select_recharge_wholesale, "field 'rbWholesale'");
        target.rbOffcial = finder.castView(finder.findRequiredView(source, R.id.rb_sku_select_recharge_offcial, "field 'rbOffcial'"), R.id.rb_sku_select_recharge_offcial, "field 'rbOffcial'");
        target.mTitleView = finder.castView(finder.findRequiredView(source, R.id.tbv_sku_select_recharge, "field 'mTitleView'"), R.id.tbv_sku_select_recharge, "field 'mTitleView'");

        // onNext is reached only through this listener. Once unbind removes the listener, tapping
        // the button does nothing.
        unbinder.nextView = finder.findRequiredView(source, R.id.btn_sku_select_recharge_next, "field 'btnNext' and method 'onNext'");
        target.btnNext = finder.castView(unbinder.nextView, R.id.btn_sku_select_recharge_next, "field 'btnNext'");
        unbinder.nextView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNext();
            }
        });
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    // Keeps the bound target and the views that received click listeners.
    protected static class ViewUnbinder<T extends SkuSelectRechargeActivity> implements Unbinder {
        private T target;

        View wholesaleView;

        View offcialView;

        View nextView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // A null target marks an unbinder that has already run, so a second unbind throws
            // instead of calling setOnClickListener on views that are already null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Each listener calls methods on target, so it is detached before the fields are
            // cleared. Otherwise the button views would still reach the activity after unbind.
            wholesaleView.setOnClickListener(null);
            wholesaleView = null;
            offcialView.setOnClickListener(null);
            offcialView = null;
            nextView.setOnClickListener(null);
            nextView = null;
            target.llWholesale = null;
            target.llOffcial = null;
            target.rbWholesale = null;
            target.rbOffcial = null;
            target.mTitleView = null;
            target.btnNext = null;
            target = null;
        }
    }
}
