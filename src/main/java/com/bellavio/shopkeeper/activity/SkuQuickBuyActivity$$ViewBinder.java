/*
 * Wires the quick-buy layout to the activity: fifteen plain views, then four clickable rows whose
 * clicks call selectNoDiscount, selectAllDiscount, selectPerDiscount and selectCommon, then four
 * more plain views. The four clickable views are also kept in the unbinder, so unbind can remove
 * their listeners before dropping the activity reference. unbind calls setOnClickListener on all
 * four stored views, so it relies on bind having set each one.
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
public class SkuQuickBuyActivity$$ViewBinder<T extends SkuQuickBuyActivity> implements ViewBinder<T> {
  /**
   * target is final because the four anonymous click listeners below capture it and call its
   * methods.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any listener is set, so each clickable view can be stored in it
    // as soon as it is found.
    SkuQuickBuyActivity$$ViewBinder.QuickBuyUnbinder<T> unbinder = createUnbinder(target);
    // A missing id makes findRequiredView throw with the quoted description, ending bind before
    // later fields or listeners are set.
    target.titleView = finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'titleView'"), R.id.title_bar, "field 'titleView'");
    target.ivQrcode = finder.castView(finder.findRequiredView(source, R.id.iv_sku_quick_buy_qrcode, "field 'ivQrcode'"), R.id.iv_sku_quick_buy_qrcode, "field 'ivQrcode'");
    target.etPhone1 = finder.castView(finder.findRequiredView(source, R.id.et_sku_quick_buy_phone1, "field 'etPhone1'"), R.id.et_sku_quick_buy_phone1, "field 'etPhone1'");
    target.etPhone2 = finder.castView(finder.findRequiredView(source, R.id.et_sku_quick_buy_phone2, "field 'etPhone2'"), R.id.et_sku_quick_buy_phone2, "field 'etPhone2'");
    target.rbNoSupport = finder.castView(finder.findRequiredView(source, R.id.rb_sku_quick_buy_no_discount, "field 'rbNoSupport'"), R.id.rb_sku_quick_buy_no_discount, "field 'rbNoSupport'");
    target.rbAllDiscount = finder.castView(finder.findRequiredView(source, R.id.rb_sku_quick_buy_all_discount, "field 'rbAllDiscount'"), R.id.rb_sku_quick_buy_all_discount, "field 'rbAllDiscount'");
    target.rbPerDiscount = finder.castView(finder.findRequiredView(source, R.id.rb_sku_quick_buy_per_discount, "field 'rbPerDiscount'"), R.id.rb_sku_quick_buy_per_discount, "field 'rbPerDiscount'");
    target.rbCommonDiscount = finder.castView(finder.findRequiredView(source, R.id.rb_sku_quick_buy_common_discount, "field 'rbCommonDiscount'"), R.id.rb_sku_quick_buy_common_discount, "field 'rbCommonDiscount'");
    target.rgQuickBuy = finder.castView(finder.findRequiredView(source, R.id.rg_sku_quick_buy, "field 'rgQuickBuy'"), R.id.rg_sku_quick_buy, "field 'rgQuickBuy'");
    target.etAllDiscount = finder.castView(finder.findRequiredView(source, R.id.et_sku_quick_buy_all_discount, "field 'etAllDiscount'"), R.id.et_sku_quick_buy_all_discount, "field 'etAllDiscount'");
    target.etPerFullMoney = finder.castView(finder.findRequiredView(source, R.id.et_sku_quick_buy_per_full_money, "field 'etPerFullMoney'"), R.id.et_sku_quick_buy_per_full_money, "field 'etPerFullMoney'");
    target.etPerCutMoney = finder.castView(finder.findRequiredView(source, R.id.et_sku_quick_buy_per_cut_money, "field 'etPerCutMoney'"), R.id.et_sku_quick_buy_per_cut_money, "field 'etPerCutMoney'");
    target.etPerLimit = finder.castView(finder.findRequiredView(source, R.id.et_sku_quick_buy_per_limit, "field 'etPerLimit'"), R.id.et_sku_quick_buy_per_limit, "field 'etPerLimit'");
    target.etCommonFullMoney = finder.castView(finder.findRequiredView(source, R.id.et_sku_quick_buy_common_full_money, "field 'etCommonFullMoney'"), R.id.et_sku_quick_buy_common_full_money, "field 'etCommonFullMoney'");
    target.etCommonCutMoney = finder.castView(finder.findRequiredView(source, R.id.et_sku_quick_buy_common_cut_money, "field 'etCommonCutMoney'"), R.id.et_sku_quick_buy_common_cut_money, "field 'etCommonCutMoney'");
    // The description names both the field and the click method because this one view serves both;
    // the View is kept in the unbinder, and the same object, cast, goes into llNoDiscount.
    unbinder.noDiscountView = finder.findRequiredView(source, R.id.ll_sku_quick_buy_no_discount, "field 'llNoDiscount' and method 'selectNoDiscount'");
    target.llNoDiscount = finder.castView(unbinder.noDiscountView, R.id.ll_sku_quick_buy_no_discount, "field 'llNoDiscount'");
    // Butter Knife's DebouncingOnClickListener drops quick repeat clicks, so a fast double tap
    // runs selectNoDiscount once.
    unbinder.noDiscountView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed on, and it is always the no-discount row, since this listener
        // is set on that view only.
        target.selectNoDiscount(view);
      }
    });
    // Same pattern for the all-discount row: store in the unbinder, cast into the field, attach a
    // listener calling selectAllDiscount.
    unbinder.allDiscountView = finder.findRequiredView(source, R.id.ll_sku_quick_buy_all_discount, "field 'llAllDiscount' and method 'selectAllDiscount'");
    target.llAllDiscount = finder.castView(unbinder.allDiscountView, R.id.ll_sku_quick_buy_all_discount, "field 'llAllDiscount'");
    unbinder.allDiscountView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectAllDiscount(view);
      }
    });
    unbinder.perDiscountView = finder.findRequiredView(source, R.id.ll_sku_quick_buy_per_discount, "field 'llPerDiscount' and method 'selectPerDiscount'");
    target.llPerDiscount = finder.castView(unbinder.perDiscountView, R.id.ll_sku_quick_buy_per_discount, "field 'llPerDiscount'");
    unbinder.perDiscountView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectPerDiscount(view);
      }
    });
    unbinder.commonDiscountView = finder.findRequiredView(source, R.id.ll_sku_quick_buy_common_discount, "field 'llCommonDiscount' and method 'selectCommon'");
    target.llCommonDiscount = finder.castView(unbinder.commonDiscountView, R.id.ll_sku_quick_buy_common_discount, "field 'llCommonDiscount'");
    unbinder.commonDiscountView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectCommon(view);
      }
    });
    // These last four views get no listeners, so they are not stored in the unbinder and unbind
    // leaves them alone.
    target.llPreferential = finder.castView(finder.findRequiredView(source, R.id.ll_sku_quick_buy_preferential, "field 'llPreferential'"), R.id.ll_sku_quick_buy_preferential, "field 'llPreferential'");
    target.llPhoneNum = finder.castView(finder.findRequiredView(source, R.id.ll_sku_quick_buy_phone_num, "field 'llPhoneNum'"), R.id.ll_sku_quick_buy_phone_num, "field 'llPhoneNum'");
    target.llQrcode = finder.castView(finder.findRequiredView(source, R.id.ll_sku_quick_buy_qrcode, "field 'llQrcode'"), R.id.ll_sku_quick_buy_qrcode, "field 'llQrcode'");
    target.swQuickBuy = finder.castView(finder.findRequiredView(source, R.id.switch_sku_quick_buy, "field 'swQuickBuy'"), R.id.switch_sku_quick_buy, "field 'swQuickBuy'");
    return unbinder;
  }

  protected QuickBuyUnbinder<T> createUnbinder(T target) {
    return new QuickBuyUnbinder<T>(target);
  }

  protected static class QuickBuyUnbinder<T extends SkuQuickBuyActivity> implements Unbinder {
    private T target;

    /**
     * The four clickable views are held here only so unbind can detach their listeners; bind fills
     * them, and unbind sets each back to null.
     */
    View noDiscountView;

    View allDiscountView;

    View perDiscountView;

    View commonDiscountView;

    protected QuickBuyUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A null target means unbind already ran, so a second call throws before touching the
      // now-null view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Removing the listener breaks the link from the view to the anonymous listener, which holds
      // the activity through the captured target.
      noDiscountView.setOnClickListener(null);
      noDiscountView = null;
      allDiscountView.setOnClickListener(null);
      allDiscountView = null;
      perDiscountView.setOnClickListener(null);
      perDiscountView = null;
      commonDiscountView.setOnClickListener(null);
      commonDiscountView = null;
      // Only the unbinder's references are cleared; the activity's own fields such as llNoDiscount
      // still point at their views.
      target = null;
    }
  }
}
