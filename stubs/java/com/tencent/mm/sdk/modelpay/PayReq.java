// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.modelpay.PayReq (served by no registry):
// the fields of a WeChat payment request that the app fills in.
package com.tencent.mm.sdk.modelpay;

public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
