/*
 * Looks up an image name string for a payment institution by its Chinese name. The single shared
 * static map is filled once, on the first call to getBankImgMap, and every later call returns that
 * same map object. Each institution name appears in up to three forms (plain name, 信用卡中心
 * credit-card-center name, 股份有限公司 company name), and every form maps to the same image name, so
 * callers can look up whichever form their data holds.
 */
package com.bellavio.shopkeeper.bean;

import java.util.HashMap;

public class ImgConstant {
	/**
	 * Public and mutable: reading it directly before any getBankImgMap call gives an empty map,
	 * and anything put into it first would stop the filling below.
	 */
	public static final HashMap BANK_IMGS = new HashMap();
	public static HashMap getBankImgMap(){
		// Emptiness is the only "not yet filled" signal. Any entry already present skips the whole
		// block, so a later call never adds entries twice.
		if(BANK_IMGS.size() == 0){
		BANK_IMGS.put("农业银行", "ps_abc");
		BANK_IMGS.put("支付宝", "ps_alipay");	
		BANK_IMGS.put("北京银行", "ps_bjb");	
		BANK_IMGS.put("中国银行", "ps_boc");	
		BANK_IMGS.put("建设银行", "ps_ccb");
		BANK_IMGS.put("光大银行", "ps_ceb");
		BANK_IMGS.put("兴业银行", "ps_cib");	
		BANK_IMGS.put("中信银行", "ps_citic");
		BANK_IMGS.put("招商银行", "ps_cmb");	
		BANK_IMGS.put("民生银行", "ps_cmbc");
		BANK_IMGS.put("交通银行", "ps_comm");	
		BANK_IMGS.put("浙商银行", "ps_czb");	
		BANK_IMGS.put("广发银行", "ps_gdb");
		BANK_IMGS.put("恒丰银行", "ps_hfb");
		BANK_IMGS.put("华夏银行", "ps_hxb");	
		BANK_IMGS.put("工商银行", "ps_icbc");
		BANK_IMGS.put("南京银行", "ps_njcb");	
		BANK_IMGS.put("邮储银行", "ps_psbc");	
		BANK_IMGS.put("浦东发展银行", "ps_spdb");
		BANK_IMGS.put("财付通", "ps_tenpay");
		BANK_IMGS.put("银联", "ps_unionpay");	
		BANK_IMGS.put("平安银行", "ps_pingan");	
		
		// Credit-card-center variants reuse the plain-name image names, e.g. "招商银行信用卡中心" resolves
		// to "ps_cmb" just like "招商银行".
		BANK_IMGS.put("农业银行信用卡中心", "ps_abc");
		BANK_IMGS.put("北京银行信用卡中心", "ps_bjb");	
		BANK_IMGS.put("中国银行信用卡中心", "ps_boc");	
		BANK_IMGS.put("建设银行信用卡中心", "ps_ccb");
		BANK_IMGS.put("光大银行信用卡中心", "ps_ceb");
		BANK_IMGS.put("兴业银行信用卡中心", "ps_cib");	
		BANK_IMGS.put("中信银行信用卡中心", "ps_citic");
		BANK_IMGS.put("招商银行信用卡中心", "ps_cmb");	
		BANK_IMGS.put("民生银行信用卡中心", "ps_cmbc");
		BANK_IMGS.put("交通银行信用卡中心", "ps_comm");	
		BANK_IMGS.put("浙商银行信用卡中心", "ps_czb");	
		BANK_IMGS.put("广发银行信用卡中心", "ps_gdb");
		BANK_IMGS.put("恒丰银行信用卡中心", "ps_hfb");
		BANK_IMGS.put("华夏银行信用卡中心", "ps_hxb");	
		BANK_IMGS.put("工商银行信用卡中心", "ps_icbc");
		BANK_IMGS.put("南京银行信用卡中心", "ps_njcb");	
		BANK_IMGS.put("邮储银行信用卡中心", "ps_psbc");	
		BANK_IMGS.put("浦东发展银行信用卡中心", "ps_spdb");
		BANK_IMGS.put("平安银行信用卡中心", "ps_pingan");	
		
		// Company-name variants likewise map to the same image names; payment services such as 支付宝
		// and 财付通 have only their plain-name entry.
		BANK_IMGS.put("农业银行股份有限公司", "ps_abc");
		BANK_IMGS.put("北京银行股份有限公司", "ps_bjb");	
		BANK_IMGS.put("中国银行股份有限公司", "ps_boc");	
		BANK_IMGS.put("建设银行股份有限公司", "ps_ccb");
		BANK_IMGS.put("光大银行股份有限公司", "ps_ceb");
		BANK_IMGS.put("兴业银行股份有限公司", "ps_cib");	
		BANK_IMGS.put("中信银行股份有限公司", "ps_citic");
		BANK_IMGS.put("招商银行股份有限公司", "ps_cmb");	
		BANK_IMGS.put("民生银行股份有限公司", "ps_cmbc");
		BANK_IMGS.put("交通银行股份有限公司", "ps_comm");	
		BANK_IMGS.put("浙商银行股份有限公司", "ps_czb");	
		BANK_IMGS.put("广发银行股份有限公司", "ps_gdb");
		BANK_IMGS.put("恒丰银行股份有限公司", "ps_hfb");
		BANK_IMGS.put("华夏银行股份有限公司", "ps_hxb");	
		BANK_IMGS.put("工商银行股份有限公司", "ps_icbc");
		BANK_IMGS.put("南京银行股份有限公司", "ps_njcb");	
		BANK_IMGS.put("邮储银行股份有限公司", "ps_psbc");	
		BANK_IMGS.put("浦东发展银行股份有限公司", "ps_spdb");
		BANK_IMGS.put("平安银行股份有限公司", "ps_pingan");	
		}
		// Returns the shared map itself, so callers' changes affect every later lookup.
		return BANK_IMGS;
	}

}
