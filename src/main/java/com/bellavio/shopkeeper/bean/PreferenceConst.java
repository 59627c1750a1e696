/*
 * Holds the name of the preference store and the string keys under which the logged-in user's
 * identity, shop details, device id, token and other session values are saved. Each value is a
 * fixed string, so changing one changes the key that is read and written, and anything already
 * saved under the old string would no longer be found. Keys must stay distinct from one another,
 * or two settings would overwrite the same stored entry.
 */
package com.bellavio.shopkeeper.bean;

/**
 * Only static constants; no instance state or methods.
 */
public class PreferenceConst {

	/** 首选项位置名字  **/
	public static final String PRE_NAME = "GwSKConf";

	/** 当前登录者的UID **/
	public static final String SKU_UID = "uid";

    /** 当前登录者的类型，true为服务员，fasle为合作伙伴 自营商家   **/
    public static final String SKU_IS_WAITER = "sku_is_waiter";



    /** 当前登录服务员的名字   **/
    public static final String SKU_LOGIN_WAITER_NAME = "sku_login_waiter_name";

    /** 当前登录服务员的UID  **/
    public static final String SKU_STORE_UID = "sku_store_uid";



    /** 当前登录服务员的所属合作伙伴工位号   **/
    public static final String SKU_LOGIN_PARTNER_GWNUMBER = "sku_login_partner_gwnumber";

    /** 当前登录的合作伙伴/用户名字 **/
    public static final String SKU_LOGIN_NAME = "sku_login_name";

    public static final String SKU_USERNAME = "sku_username";

    /** 当前登录的合作伙伴/用户 关联的公众号id **/
    public static final String SKU_SALESOUTLET_NAME = "sku_salesoutlet_name";

    /** 当前登录的合作伙伴/用户 关联的公众号id的uid **/
    public static final String SKU_SALESOUTLET_UID = "sku_salesoutlet_uid";



    public static final String SKU_BANK_ACCOUNT_UID = "sku_bank_account_uid";

    /**商户状态**/
    public static final String SKU_SHOP_STATUS = "sku_shop_status";
    /**商户手机号码**/
    public static final String SKU_SHOP_MOBILE = "sku_shop_mobile";
    /**商户logo**/
    public static final String SKU_SHOP_LOGO = "sku_shop_logo";
    /**商户名字**/
    public static final String SKU_SHOP_NAME = "sku_shop_name";
    /**商户地址**/
    public static final String SKU_SHOP_STREET = "sku_shop_street";


	/** imei编号  **/
	public static final String SKU_DEVICEID = "sku_deviceid";

    public static final String SKU_TOKEN="sku_token";

    public static final String SKU_IS_SET_ALIAS="sku_is_set_alias";

    public static final String SKU_URL="sku_url";

    public static final String SKU_IS_SHOW_UPDATE="sku_is_show_update";

    public static final String SKU_TEMP_ID="sku_temp_id";

    public static final String SKU_GAI_TOKEN="sku_gai_token";

    public static final String SKU_PRINT_IP="sku_print_ip";

    public static final String SKU_ACCOUNT_UID="sku_account_uid";

    public static final String SKU_MOBILE="sku_mobile";

    public static final String SKU_GWNUMBER="sku_gwnumber";
}
