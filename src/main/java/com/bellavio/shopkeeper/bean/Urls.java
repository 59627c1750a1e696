/*
 * Collects relative server endpoint paths as string constants, one name per remote call. They are
 * grouped loosely by prefix: "sku/" for store, product, order, user and payment calls, "common/"
 * for accounts, withdrawals and transactions, and a few paths outside both. No value carries a
 * host or scheme, so every path has to be joined to a base address before a request is sent. Most
 * paths end in "/" but some, such as UpdateStoreGoodsCate, WithdrawDetail, SetLanguage and
 * CheckWxOrder, do not, so that join cannot assume either form. TransactionDetails and
 * IntegralDetails share one path, as do GhtCheckOrder and GetDetailByCode.
 */
package com.bellavio.shopkeeper.bean;

/**
 * Holds only public static final String fields and no instance state, so it is used through the
 * class name alone. Each value is a compile-time constant, which javac copies into every class
 * that reads it. After a path is edited, code that uses it must be recompiled, or it keeps sending
 * the old one. Because two names can hold the same string, editing one of a shared pair, such as
 * TransactionDetails, moves only the callers of that name, while callers of IntegralDetails keep
 * the old path.
 */
public class Urls {

	/**
	 * 更新商品库存
	 */
	public static final String updateStocks = "sku/product/updateStock/";

	/**
	 * 根据条码获取商品信息
	 */
	public static final String barcodeGoods = "sku/product/getProductByBarcode/";

	/**
	 * 下架商品
	 */
	public static final String disable = "sku/salesOutlet/supermarket/modifyProductStatus/";

	/**
	 * 获取商品分类列表及自己添加的分类列表
	 * 
	 */
	public static final String GoodsCateList = "sku/store/getAllCategory/";

	/**
	 * 获取商品所属分类的商品列表
	 * 
	 */
	public static final String storeGoodsCateList = "sku/salesOutlet/getIncludeCategory/";

	/**
	 * 上架商品
	 */
	public static final String enable = "sku/product/onSale/";

	/**
	 * 获取所有商品列表
	 * 
	 */
	public static final String storeGoodsList = "sku/salesOutlet/getProducts/";

	/**
	 * 获取所有商圈
	 * 
	 */
	public static final String storeList = "sku/salesOutlet/getAllOfStore/";

	/**
	 * 获取商品详细
	 * 
	 */
	public static final String ProductInfo = "sku/product/get/";

	/**
	 * 上报图片
	 */
	public static final String UploadImage = "sku/common/uploadImage/";

	/**
	 * 修改商品
	 */
	public static final String UpdateGoods = "sku/product/modify/";

	/**
	 * 添加商品
	 */
	public static final String AddGoods = "sku/product/add/";
	
	/**
	 * 获取渠道分类
	 * 
	 */
	public static final String ChannelCategory = "sku/product/getChannelCategory/";

	/**
	 * 获取所有员工列表
	 * 
	 */
	public static final String WaiterList = "sku/store/getClerks/";

	/**
	 * 删除某个员工
	 * 
	 */
	public static final String DeleteWaiter = "sku/store/deleteClerk/";

	/**
	 * 添加某个员工
	 * 
	 */
	public static final String AddWaiter = "sku/store/addClerk/";

	/**
	 * 店铺信息
	 * 
	 */
	public static final String GetInfo = "sku/store/getStoreAccountInfo/";

	/**
	 * 获取当前商户下所有用户列表
	 * 
	 */
	public static final String OwnedUserList = "sku/user/getOwnedUserList/";

	/**
	 * 获取订单商品列表
	 * 
	 */
	public static final String OrderProductList = "sku/salesOrder/getProductList/";

	/**
	 * 获取订单uid对应的订单详情
	 * 
	 */
	public static final String OrderDetail = "sku/salesOrder/getDetail/";

	/**
	 * 获取店铺详细
	 * 
	 */
	public static final String StoreDetail = "sku/salesOutlet/supermarket/get/";
	/**
	 * 保存商品分类
	 */
	public static final String AddStoreGoodsCate = "sku/store/addCategory/";
	/**
	 * 店内分类修改
	 */
	public static final String UpdateStoreGoodsCate = "sku/store/modiyCategory";

	/**
	 * 删除分类
	 * 
	 */
	public static final String DelGoodsCate = "sku/store/deleteCategory/";

	/**
	 * 发货确认
	 *
	 */
	public static final String OrderSend = "sku/salesOrder/deliverConfirm/";

	/**
	 * 接收确认
	 * 
	 */
	public static final String OrderComplete = "sku/salesOrder/receiveConfirm/";

	/**
	 * 通过订单Uid获取订单对象
	 * 
	 */
	public static final String OrderGet = "sku/salesOrder/get/";

	/**
	 * 超市保存
	 * 
	 */
	public static final String StoreSuperSave = "sku/salesOutlet/supermarket/modify/";

	/**
	 * 设置语言
	 */
	public static final String SetLanguage = "PMember/setLanguage";
	/**
	 * 获取订单列表
	 * 
	 */

	public static final String OrderList = "sku/salesOutlet/getSalesOrderByMerchant/";

	/**
	 * 获取商铺现金账户信息
	 * 
	 */
	public static final String SaleIncomeInfo = "common/transaction/getProfitDetail/";
	/**
	 * 取消订单
	 * 
	 */
	public static final String OrderCancel = "pOrder/cancel/";
	/**
	 * 申请提现
	 * 
	 */
	public static final String ApplyCash = "common/withdraw/apply/";

	/**
	 * sku提现详情
	 * 
	 */
	public static final String WithdrawDetail = "common/withdraw/getDetail";
	/**
	 * 获取用户提现列表
	 * 
	 */
	public static final String GetListOfUser = "common/withdraw/getListOfUser/";

	/**
	 * sku提现手续费
	 * 
	 */
	public static final String WithdrawFee = "sku/commonConfig/GetWithdrawFee/";
	/**
	 * 通过uid查询可用余额
	 * 
	 */
	public static final String GetBalanceAmount = "common/account/getBalanceList/";

	/**
	 * sku手机登陆
	 * 
	 */
	public static final String SkuLogin = "sku/user/login/";

	/**
	 * sku员工手机登陆
	 * 
	 */
	public static final String LoginWaiter = "sku/user/clerksLogin/";

	/**
	 * sku手机退出
	 * 
	 */
	public static final String Logout = "sku/user/logout/";
	/**
	 * 员工退出
	 * 
	 */
	public static final String LogoutWaiter = "pXiaoer/logout/";

	/**
	 * 获取加密公钥
	 * 
	 */
	public static final String GetPublicKey = "sku/common/getPublicKey/";

	/**
	 * 获取交易记录列表
	 * 
	 */
	public static final String TransactionDetails = "common/account/getBalanceChangeRecord/";

	/**
	 * 获取收入记录列表
	 * 
	 */
	public static final String IntegralDetails = "common/account/getBalanceChangeRecord/";

	/**
	 * 获取速推信息
	 * 
	 */
	public static final String GetQuickBuy = "sku/salesOutlet/getPolicy/";
	/**
	 * 设置速推信息
	 * 
	 */
	public static final String QuickBuySet = "sku/salesOutlet/setPolicy/";
	/**
	 * 合伙人申请
	 * 
	 */
	public static final String PartnerJoin = "html/partnerJoinAuditing";

	/**
	 * 积分商城上架商品
	 * 
	 */
	public static final String JifenGoodsList = "sku/pointCommissionSale/getProducts/";

	/**
	 * 积分商城商品上架
	 * 
	 */
	public static final String JifenGoodsEnable = "sku/pointCommissionSale/onSale/";

	/**
	 * 积分商城商品下架
	 * 
	 */
	public static final String JifenGoodsDisable = "sku/pointCommissionSale/offSale/";

	/**
	 * 获取银联交易号
	 * 
	 */
	public static final String GetTradeNo = "unionPay/GetTradeNo";

	/**
	 * 获取积分销售规则
	 * 
	 */
	public static final String RuleInfo = "sku/pointCommissionSale/getRules/";

	/**
	 * 获取积分销售加价折扣
	 * 
	 */
	public static final String GetDiscount = "sku/pointCommissionSale/getDiscount/";

	/**
	 * 设置积分销售加价折扣
	 * 
	 */
	public static final String SetSellingDiscount = "sku/pointCommissionSale/setDiscount/";

	/**
	 * 积分空充手机或者品牌维护
	 * 
	 */
	public static final String AirRechargeList = "sku/pointCommissionSale/getOfficialPointProducts/";

	/**
	 * 获取积分空充行业列表
	 * 
	 */
	public static final String AirRechargeMerchantList = "sku/pointCommissionSale/getForOtherProducts/";

	/**
	 * 积分空充创建订单
	 * 
	 */
	public static final String AirRechargeOrder = "sku/pointCommissionSale/addForOtherOrder/";

	/**
	 * 获取国付通支付链接
	 * 
	 */
	public static final String GetGhtPaymentUrl = "sku/transaction/getPaymentUrl/";
	
	/**
	 * 获取支付渠道列表
	 * 
	 */
	public static final String GzgPayMentlist = "sku/transaction/getPaymentChannels";
	
	/**
	 * 检查微信订单
	 */
	public static final String CheckWxOrder="weiXinGzgPay/checkOrder";
	/**
	 * 获取微信支付交易号
	 * 
	 */
	public static final String GetWXTradeNo = "weiXinGzgPay/unifiedorder";
	/**
	 * 检测是否是升级包
	 * 
	 */
	public static final String CheckVersion = "sku/app/getUpdateInfo/";
	/**
	 * 获取国付通的检测订单
	 * 
	 */
	public static final String GhtCheckOrder = "sku/salesOrder/getDetailByCode/";
	
	/**
	 * 通过条码判断商品是否购买
	 * 
	 */
	public static final String GetDetailByCode = "sku/salesOrder/getDetailByCode/";
	
	/**
	 * 创建订单
	 * 
	 */
	public static final String CreateOrder = "sku/pointCommissionSale/addOrder/";
	
	/**
	 * （线上）支付
	 * 
	 */
	public static final String Payment = "sku/transaction/payment/";
	
	/**
	 * 通过二级密码验证密码
	 * 
	 */
	public static final String authByMobilePayPwd = "common/user/authByMobilePaymentPassword/";
}
