/*
 * Declares string keys for tracked user actions and page visits, grouped by screen: login, store
 * setup, listing, printing, order detail, transaction details, prepaid payment, binding and quick
 * checkout. Each value is the same as its constant name, so a sent string and its Java identifier
 * match by eye. Keys starting with click_ mark taps or action results, and those starting with
 * page_ mark page entries.
 */
package com.bellavio.shopkeeper.bean.constant;

/**
 * Interface fields are implicitly public static final, so the explicit modifiers change nothing
 * and any class can read them.
 */
public interface UmConstant {
    /**
    账号:login_eff
    密码:login2_eff
    登录失败:login_invalid
    密码错误：login2_invalid
    扫一扫二维码登录:login_apply
    退出登录:login_out
    退出当前账号:login_out2
     */

    public static final String click_login_eff = "click_login_eff";
    /**
     * The comment above names each key without its click_ prefix; the code adds that prefix to
     * every one.
     */
    public static final String click_login2_eff = "click_login2_eff";
    public static final String click_login_invalid = "click_login_invalid";
    public static final String click_login2_invalid = "click_login2_invalid";
    public static final String click_login_apply = "click_login_apply";
    public static final String click_login_out = "click_login_out";
    public static final String click_login_out2 = "click_login_out2";

    /**
     首页-设置店铺:storeSet_eff
     */
    public static final String click_storeSet_eff = "click_storeSet_eff";


    /**
     上架:shelvesUp_eff
     上架失败:shelvesUp_invalid
     下架:shelvesDown_eff
     下架失败:shelvesDown_invalid
     */
    public static final String click_shelvesUp_eff = "click_shelvesUp_eff";
    /**
     * Listing actions come in pairs, _eff for success and _invalid for failure, matching the
     * labels above.
     */
    public static final String click_shelvesUp_invalid = "click_shelvesUp_invalid";
    public static final String click_shelvesDown_eff = "click_shelvesDown_eff";
    public static final String click_shelvesDown_invalid = "click_shelvesDown_invalid";

    /**
     * 打印成功：printedPage_print_eff
     */
    public static final String click_printedPage_print_eff = "click_printedPage_print_eff";

    /**
     订单详情联系用户:orderDetail_phone_eff
     */
    public static final String click_orderDetail_phone_eff = "click_orderDetail_phone_eff";

    /**
     * 账户与结算-交易明细-今日
     * 账户与结算-交易明细-本月
     * 账户与结算-交易明细-更多（本月之前的账单）
     */
    public static final String click_transactionDetails_today = "click_transactionDetails_today";
    public static final String click_transactionDetails_month = "click_transactionDetails_month";
    public static final String click_transactionDetails_more = "click_transactionDetails_more";

    /**
     * 我-航旅无忧预充值页面  点击微信支付成功 click_airPrepaid_wx_success
     * 我-航旅无忧预充值页面  点击微信支付失败 click_airPrepaid_wx_fail
     * 我-航旅无忧预充值页面  点击银联支付成功 click_airPrepaid_uni_success
     * 我-航旅无忧预充值页面  点击银联支付失败 click_airPrepaid_uni_fail
     */
    public static final String click_airPrepaid_wx_success = "click_airPrepaid_wx_success";
    /**
     * These keys put the channel, wx or uni, and the outcome, success or fail, into one string.
     */
    public static final String click_airPrepaid_wx_fail = "click_airPrepaid_wx_fail";
    public static final String click_airPrepaid_uni_success = "click_airPrepaid_uni_success";
    public static final String click_airPrepaid_uni_fail = "click_airPrepaid_uni_fail";

    /**
     * 航旅无忧预充值页面 点击支付按钮（微信、银联）
     */
    public static final String click_airPrepaid_pay_eff = "click_airPrepaid_pay_eff";
    /**
     * These two carry no channel tag, while the two that follow add uni, keeping the untagged pair
     * apart from the uni pair.
     */
    public static final String click_airPrepaid_pay_invalid = "click_airPrepaid_pay_invalid";
    public static final String click_airPrepaid_pay_uni_eff = "click_airPrepaid_pay_uni_eff";
    public static final String click_airPrepaid_pay_uni_invalid = "click_airPrepaid_pay_uni_invalid";

    /**
     * 绑定
     * 绑定成功 binding_success
     * 绑定失败 binding_fail
     * 解绑
     * 解绑成功 unbinding_success
     * 解绑失败 unbinding_fail
     */
    public static final String click_binding_success = "click_binding_success";
    /**
     * Binding results use success and fail suffixes rather than the eff and invalid pair used
     * elsewhere.
     */
    public static final String click_binding_fail = "click_binding_fail";
    public static final String click_unbinding_success = "click_unbinding_success";
    public static final String click_unbinding_fail = "click_unbinding_fail";
    /**
     * 从订单详情点击 进入快速结账页面
     * page_orderDetails_quickPay
     * 快速结账 从工作台主页进入快速结账设置页面
     * page_quickPay_setting
     * 设置按钮 从快速结账页 点击设置 进入快速结账设置页面
     * click_quickPay_setting_up
     * 联系客服 点击设置页面中 “联系客服”按钮
     * click_quickPay_call
     */
    public static final String page_quickPay_setting = "page_quickPay_setting";
    /**
     * Values keep their page_ or click_ prefix, so the key string alone tells a page entry from a
     * tap.
     */
    public static final String click_quickPay_setting_up = "click_quickPay_setting_up";
    public static final String click_quickPay_call = "click_quickPay_call";
    /**
     * Declared last though listed first above; declaration order has no effect on these constants.
     */
    public static final String page_orderDetails_quickPay = "page_orderDetails_quickPay";
}
