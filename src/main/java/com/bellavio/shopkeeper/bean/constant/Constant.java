/*
 * Gathers app-wide constants: channel codes "1" to "4", refund, listing and order status numbers,
 * activity result codes, and codes naming the screen a scan was started from. It also holds keys
 * for values passed between screens, a broadcast action, payment outcome strings, language codes,
 * default image resource ids and public-key markers. Statuses and channels are plain ints and
 * strings rather than enums, so code comparing them with server data must use the same literal
 * values, and an order status of 5 matches no name here. Result codes occupy 1001 to 1027 and scan
 * origins 2001 to 2003, so the two sets never overlap.
 */
package com.bellavio.shopkeeper.bean.constant;

import com.bellavio.shopkeeper.R;

/**
 * 
 * ClassName: Constant
 * 
 * @Description: 常量类
 */
public class Constant {
	/**
	 * 故峰通积分
	 */
	public static final String CHANNEL_GFT = "1";

	/**
	 * 超市
	 */
	public static final String CHANNEL_SKU = "2";

	/**
	 * 批发
	 */
	public static final String CHANNEL_WHOLESALE = "3";
	
	/**
	 * 积分空充
	 */
	public static final String CHANNEL_AIRRECHRAGE = "4";

	/**
	 * 退款下落状态，用户退单
	 */
	public static final int REFUND_STATUS_NONE = 0;
	/**
	 * 退款操作待处理
	 */
	public static final int REFUND_STATUS_PENDING = 1;
	/**
	 * 退款操作失败
	 */
	public static final int REFUND_STATUS_FAILURE = 2;
	/**
	 * 退款操作成功
	 */
	public static final int REFUND_STATUS_SUCCESS = 3;

	/**
	 * 上架状态已上架
	 */
	public static final int GROUNDING_STATUS_ENABLE = 1;
	/**
	 * 上架状态未上架(下架)
	 */
	public static final int GROUNDING_STATUS_DISNABLE = 2;
	/**
	 * 订单状态：未支付
	 */
	public static final int ORDER_STATUS_NEW = 1;
	/**
	 * 订单状态：待配货
	 */
	public static final int ORDER_STATUS_PAY = 2;
	/**
	 * 订单状态：已发货
	 */
	public static final int ORDER_STATUS_SEND = 3;
	/**
	 * 订单状态：已完成
	 */
	public static final int ORDER_STATUS_COMPLETE = 4;
	/**
	 * 订单状态：已退款
	 */
	public static final int ORDER_STATUS_CANCEL = 6;
	/**
	 * 扫描的结果：成功进入下一页面
	 */
	public static final int RESULT_CODE_SCAN_SUCCESS = 1001;
	/**
	 * 下架单个商品的结果：成功
	 */
	public static final int RESULT_CODE_UNDERCARRIAGE_SUCCESS = 1002;

	/**
	 * 上架单个商品的结果：成功
	 */
	public static final int RESULT_CODE_GROUNDING_SUCCESS = 1003;
	/**
	 * 订单确认完成的结果
	 */
	public static final int RESULT_CODE_ORDER_COMPLETE_SUCESS = 1004;
	/**
	 * 订单发货成功的结果
	 */
	public static final int RESULT_CODE_ORDER_SHIPPING_SUCESS = 1005;
	/**
	 * 添加银行卡成功的结果
	 */
	public static final int RESULT_CODE_ADD_BANK_CARD_SUCESS = 1012;
	/**
	 * 设置银行卡为默认成功
	 */
	public static final int RESULT_CODE_BANK_CARD_SET_DEFAULT_SUCESS = 1010;

	/**
	 * 解绑银行卡成功
	 */
	public static final int RESULT_CODE_BANK_CARD_REMOVE_BIND_SUCESS = 1011;
	/**
	 * 设置配送费用成功
	 */
	public static final int RESULT_CODE_DELIERY_FEE_SUBMIT_SUCESS = 1021;

	/**
	 * 完善商品分类成功
	 */
	public static final int RESULT_CODE_UPDATE_GOODS_CATE_SUCESS = 1022;

	/**
	 * 修改商品成功
	 */
	public static final int RESULT_CODE_UPDATE_GOODS_SUCESS = 1023;

	/**
	 * 支付成功
	 */
	public static final int RESULT_CODE_PAY_SUCCESS = 1024;

	/**
	 * 提现成功
	 */
	public static final int RESULT_CODE_WITHDRAW_SUCCESS = 1025;

	/**
	 * 添加员工成功
	 */
	public static final int RESULT_CODE_ADD_WAITER_SUCCESS = 1026;

	/**
	 * 编辑原店内分类成功
	 */
	public static final int RESULT_CODE_ORIGINAL_CATE_FINISH = 1027;
	
	/**
	 * 超市通知广播
	 */
	public static final String ACTION_CUSTOM_MESSAGE = "com.bellavio.shopkeeper.intent.ACTION_CUSTOM_MESSAGE";

	// 是否是超市员工
	public static final String KEY_IS_WAITER = "key_is_waiter";
	/**
	 * These keys name values passed between screens; sender and receiver must use the identical
	 * string. Each key in this group is distinct, so no two values overwrite each other in one
	 * bundle.
	 */
	public static final String KEY_SID = "key_sid";
	public static final String KEY_GOODSID = "key_goodsid";
	public static final String KEY_BARCODE = "key_barcode";
	public static final String KEY_STOCK = "key_stock";
	public static final String KEY_THUMB="key_thumb";
	public static final String KEY_STORE_LOGO ="key_store_logo";
	public static final String KEY_IS_GOODS_EDIT_TYPE ="key_is_goods_edit_type";
	// 扫码的结果关键字
	public static final String SWEEP_TIPS_KEY = "sweep_tips_key";
	// 扫码的进入的form的类型
	public static final String SWEEP_FORM_TYPE_KEY = "sweep_form_type_key";
	// 订单发货页面扫码
	public static final int SWEEP_FORM_SHOP_SHIPPING = 2001;
	// 发放通知
	public static final String ORDER_SEND_FLAG = "order_send_flag";
	// 配货确认发货完成页面扫码
	public static final int SWEEP_FORM_SHOP_COMPLETE = 2002;
	/**
	 * 添加员工的扫码
	 */
	public static final int SWEEP_FORM_ADD_WATIER = 2003;
	/**
	 * 订单详情数据的关键字
	 */
	public static final String ORDER_DETAIL = "detail";
	/**
	 * These are sub-keys used alongside ORDER_DETAIL for the address, store info and ordered goods
	 * parts of an order detail.
	 */
	public static final String ORDER_DETAIL_ADDRESS = "address";
	public static final String ORDER_DETAIL_STOREINFO = "storeInfo";
	public static final String ORDER_DETAIL_ORDERGOODS = "orderGoods";

	/**
	 * 支付结果
	 */
	public static final String R_SUCCESS = "success";
	/**
	 * R_FAIL and R_CANCEL complete, with R_SUCCESS, the three lowercase outcome strings;
	 * String.equals is case-sensitive, so "Fail" matches none of them.
	 */
	public static final String R_FAIL = "fail";
	public static final String R_CANCEL = "cancel";
	/**
	 * 听云分析SDK的key
	 */
	public static final String TINGYUN_APP_KEY = "YOUR_TINGYUN_APP_KEY";
	/**
	 * 默认图片
	 */
	public static final int DEFAULT_IMAGE_GW = R.drawable.ic_launcher2;

	/**
	 * LOADING, EMPTY and FAIL all point at the same drawable, so those three states look identical
	 * on screen. Giving one state its own image means changing only its line.
	 */
	public static final int DEFAULT_IMAGE_LOADING = R.drawable.poto_loading_default;

	public static final int DEFAULT_IMAGE_EMPTY = R.drawable.poto_loading_default;

	public static final int DEFAULT_IMAGE_FAIL = R.drawable.poto_loading_default;
	

	/**
	 * 故峰通的Number(code)
	 */
	public static final String GW_NUMBER = "code";

	/**
	 * UID and ACCOUNT_UID are separate keys, "uid" and "accountUid", so a user id and an account
	 * id stored side by side do not overwrite each other.
	 */
	public static final String UID = "uid";

	public static final String ACCOUNT_UID = "accountUid";

	public static final String TOKEN = "token";

	/**
	 * Intent Parmas Key String
	 */
	public static final String USERNAME = "userName";

	public static final String MOBILE = "mobile";
	
	// 配送费用
	public static final String DELIVERY_FEE = "deliveryFee";
	// 配送距离
	public static final String DELIVERY_DISTANCE = "deliveryDistance";
	// 配送最低金额
	public static final String DELIVERY_MINI_AMOUNT = "deliveryMiniAmount";
	// 起送金额
	public static final String DELIVERY_START_AMOUNT = "deliveryStartAmount";

	/**
	 * 临时用户Key。扫码取货后临时用户号
	 */
	public static final String TEMP_ID = "tempID";
	
	/**
	 * 微信
	 */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_API_KEY = "YOUR_WX_API_KEY";
	public static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";

	/**
	 * 语言类型：1 简体中文；2 繁体中文；3 English。
	 */
	public static final String LANGUAGE_CN = "1";
	/**
	 * The codes are strings, so an int language code has to be turned into text before comparing:
	 * the string "2" equals only "2", never the number 2.
	 */
	public static final String LANGUAGE_TW = "2";
	public static final String LANGUAGE_US = "3";
	
	/**
	 * These are the standard PEM header and footer for a public key. The text between them is
	 * Base64, so stripping both markers and the line breaks leaves data that X509EncodedKeySpec
	 * can decode.
	 */
	public static final String PUBLIC_KEY_START = "-----BEGIN PUBLIC KEY-----";
	
	/**
	 * Both this footer and PUBLIC_KEY_START must be removed before Base64 decoding, because their
	 * dashes and spaces are not Base64 characters.
	 */
	public static final String PUBLIC_KEY_END = "-----END PUBLIC KEY-----";

}
