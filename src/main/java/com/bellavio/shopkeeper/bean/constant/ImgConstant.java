/*
 * Lazily fills one shared static map from bank and payment-service names to image resource names
 * beginning with ps_, and hands that same map to every caller. Each bank appears under up to three
 * name forms, all pointing at one image name, so a lookup succeeds whether the caller holds the
 * short name, the credit card centre name or the full company name.
 */
package com.bellavio.shopkeeper.bean.constant;

import java.util.HashMap;

public class ImgConstant {

    /**
     * Public and mutable, so any code can read or change it directly; the getter below only adds
     * the one-time fill.
     */
    public static final HashMap<String, String> BANK_IMGS = new HashMap<>();
    public static HashMap<String, String> getBankImgMap() {
        // The fill runs only while the map is empty, so the first call loads all entries and later
        // calls return the map as it stands.
        if (BANK_IMGS.size() == 0) {
            // Plain names first; get returns null for any name not listed here.
            BANK_IMGS.put("中国农业银行","ps_abc");
            BANK_IMGS.put("支付宝","ps_alipay");
            BANK_IMGS.put("北京银行","ps_bjb");
            BANK_IMGS.put("中国银行","ps_boc");
            BANK_IMGS.put("中国建设银行","ps_ccb");
            BANK_IMGS.put("中国光大银行","ps_ceb");
            BANK_IMGS.put("兴业银行","ps_cib");
            BANK_IMGS.put("中信银行","ps_citic");
            BANK_IMGS.put("招商银行","ps_cmb");
            BANK_IMGS.put("中国民生银行","ps_cmbc");
            BANK_IMGS.put("交通银行","ps_comm");
            BANK_IMGS.put("浙商银行","ps_czb");
            BANK_IMGS.put("广发银行","ps_gdb");
            BANK_IMGS.put("恒丰银行","ps_hfb");
            BANK_IMGS.put("华夏银行","ps_hxb");
            BANK_IMGS.put("中国工商银行","ps_icbc");
            BANK_IMGS.put("南京银行","ps_njcb");
            BANK_IMGS.put("中国邮政储蓄银行","ps_psbc");
            BANK_IMGS.put("浦东发展银行","ps_spdb");
            BANK_IMGS.put("财付通","ps_tenpay");
            BANK_IMGS.put("中国银联","ps_unionpay");
            BANK_IMGS.put("平安银行","ps_pingan");
            // The same banks with the credit card centre suffix, reusing the plain-name image
            // values; the payment services above have no such entry.
            BANK_IMGS.put("中国农业银行信用卡中心","ps_abc");
            BANK_IMGS.put("北京银行信用卡中心","ps_bjb");
            BANK_IMGS.put("中国银行信用卡中心","ps_boc");
            BANK_IMGS.put("中国建设银行信用卡中心","ps_ccb");
            BANK_IMGS.put("中国光大银行信用卡中心","ps_ceb");
            BANK_IMGS.put("兴业银行信用卡中心","ps_cib");
            BANK_IMGS.put("中信银行信用卡中心","ps_citic");
            BANK_IMGS.put("招商银行信用卡中心","ps_cmb");
            BANK_IMGS.put("中国民生银行信用卡中心","ps_cmbc");
            BANK_IMGS.put("交通银行信用卡中心","ps_comm");
            BANK_IMGS.put("浙商银行信用卡中心","ps_czb");
            BANK_IMGS.put("广发银行信用卡中心","ps_gdb");
            BANK_IMGS.put("恒丰银行信用卡中心","ps_hfb");
            BANK_IMGS.put("华夏银行信用卡中心","ps_hxb");
            BANK_IMGS.put("中国工商银行信用卡中心","ps_icbc");
            BANK_IMGS.put("南京银行信用卡中心","ps_njcb");
            BANK_IMGS.put("中国邮政储蓄银行信用卡中心","ps_psbc");
            BANK_IMGS.put("浦东发展银行信用卡中心","ps_spdb");
            BANK_IMGS.put("平安银行信用卡中心","ps_pingan");

            // Full company-name forms, again mapped to the same image names as the plain entries.
            BANK_IMGS.put("中国农业银行股份有限公司", "ps_abc");
            BANK_IMGS.put("北京银行股份有限公司", "ps_bjb");
            BANK_IMGS.put("中国银行股份有限公司", "ps_boc");
            BANK_IMGS.put("中国建设银行股份有限公司", "ps_ccb");
            BANK_IMGS.put("中国光大银行股份有限公司", "ps_ceb");
            BANK_IMGS.put("兴业银行股份有限公司", "ps_cib");
            BANK_IMGS.put("中信银行股份有限公司", "ps_citic");
            BANK_IMGS.put("招商银行股份有限公司", "ps_cmb");
            BANK_IMGS.put("中国民生银行股份有限公司", "ps_cmbc");
            BANK_IMGS.put("交通银行股份有限公司", "ps_comm");
            BANK_IMGS.put("浙商银行股份有限公司", "ps_czb");
            BANK_IMGS.put("广发银行股份有限公司", "ps_gdb");
            BANK_IMGS.put("恒丰银行股份有限公司", "ps_hfb");
            BANK_IMGS.put("华夏银行股份有限公司", "ps_hxb");
            BANK_IMGS.put("中国工商银行股份有限公司", "ps_icbc");
            BANK_IMGS.put("南京银行股份有限公司", "ps_njcb");
            BANK_IMGS.put("中国邮政储蓄银行股份有限公司", "ps_psbc");
            BANK_IMGS.put("浦东发展银行股份有限公司", "ps_spdb");
            BANK_IMGS.put("平安银行股份有限公司", "ps_pingan");

        }
        return BANK_IMGS;
    }
}
