package com.bellavio.shopkeeper.util;

import com.bellavio.shopkeeper.bean.PreferenceConst;
import com.bellavio.shopkeeper.common.AppInfo;

/**
 * Which kind of account is logged in, read from the login settings in "GwSKConf".
 */
public class LoginModeUtil {

    /**
     * A waiter logged in under a partner: the partner's number is kept, and the store list is asked
     * for with it (SkuApi.getStoreList).
     */
    public static boolean isMultiUserMode() {
        return !StringUtils.isNullOrEmpty(SharedPrefs.getString(AppInfo.getInstance(),
                PreferenceConst.PRE_NAME, PreferenceConst.SKU_LOGIN_PARTNER_GWNUMBER, ""));
    }
}
