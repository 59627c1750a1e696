// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.IWXAPI (served by no registry):
// the calls the app makes on it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(PayReq req);
}
