// Stand-in for the WeChat open SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (served by no
// registry). WeChat payment is not rebuilt: registerApp answers true;
// sendReq hands the request to no payment service, answers false (not sent) and so nothing is
// ever paid. The last request sent is kept for tests: getLastRequest().
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    private static volatile PayReq lastRequest;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    /** The last request given to sendReq by any IWXAPI of this process, or null. */
    public static PayReq getLastRequest() {
        return lastRequest;
    }

    private static class StandInApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            lastRequest = req;
            return false;
        }
    }
}
