/*
 * Assigns nine views of the quick-buy detail layout to activity fields, and makes the call button
 * invoke the activity's call() on click through a debouncing listener. The button view is also
 * kept in the unbinder, whose unbind removes that listener and then drops the activity.
 */
package com.bellavio.shopkeeper.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bellavio.shopkeeper.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class SkuQuickBuyDetailActivity$$ViewBinder<T extends SkuQuickBuyDetailActivity> implements ViewBinder<T> {
  /**
   * target is final so the click listener created below can capture it.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SkuQuickBuyDetailActivity$$ViewBinder.QuickBuyDetailUnbinder<T> unbinder = createUnbinder(target);
    target.title_bar = finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'"), R.id.title_bar, "field 'title_bar'");
    // The view is stored in the unbinder before the listener is attached, so unbind can later find
    // it and remove that listener.
    unbinder.callView = finder.findRequiredView(source, R.id.btn_sku_quick_buy_detail_call, "field 'btnCall' and method 'call'");
    target.btnCall = finder.castView(unbinder.callView, R.id.btn_sku_quick_buy_detail_call, "field 'btnCall'");
    unbinder.callView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // call() takes no arguments, so the clicked view handed to doClick is not passed on.
        target.call();
      }
    });
    // The seven remaining views have no listeners and are only looked up and cast into their
    // fields.
    target.tvCode = finder.castView(finder.findRequiredView(source, R.id.tv_sku_quick_buy_detail_code, "field 'tvCode'"), R.id.tv_sku_quick_buy_detail_code, "field 'tvCode'");
    target.tvMobile = finder.castView(finder.findRequiredView(source, R.id.tv_sku_quick_buy_detail_mobile, "field 'tvMobile'"), R.id.tv_sku_quick_buy_detail_mobile, "field 'tvMobile'");
    target.tvShopName = finder.castView(finder.findRequiredView(source, R.id.tv_sku_quick_buy_detail_shop_name, "field 'tvShopName'"), R.id.tv_sku_quick_buy_detail_shop_name, "field 'tvShopName'");
    target.tvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_sku_quick_buy_detail_total_price, "field 'tvTotalPrice'"), R.id.tv_sku_quick_buy_detail_total_price, "field 'tvTotalPrice'");
    target.tvRemark = finder.castView(finder.findRequiredView(source, R.id.tv_sku_quick_buy_detail_remark, "field 'tvRemark'"), R.id.tv_sku_quick_buy_detail_remark, "field 'tvRemark'");
    target.tvPayPrice = finder.castView(finder.findRequiredView(source, R.id.tv_sku_quick_buy_detail_pay_price, "field 'tvPayPrice'"), R.id.tv_sku_quick_buy_detail_pay_price, "field 'tvPayPrice'");
    target.tvPayTime = finder.castView(finder.findRequiredView(source, R.id.tv_sku_quick_buy_detail_pay_time, "field 'tvPayTime'"), R.id.tv_sku_quick_buy_detail_pay_time, "field 'tvPayTime'");
    return unbinder;
  }

  protected QuickBuyDetailUnbinder<T> createUnbinder(T target) {
    return new QuickBuyDetailUnbinder<T>(target);
  }

  protected static class QuickBuyDetailUnbinder<T extends SkuQuickBuyDetailActivity> implements Unbinder {
    private T target;

    View callView;

    protected QuickBuyDetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Throws if unbind already ran; otherwise it relies on bind having stored callView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Detaching the listener releases the captured activity from the button; the activity's
      // btnCall field is left pointing at the view.
      callView.setOnClickListener(null);
      callView = null;
      target = null;
    }
  }
}
