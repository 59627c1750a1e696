// Stand-in for the UnionPay payment plug-in's com.unionpay.uppay.PayActivity (served by no
// registry). It charges nothing and shows nothing: it finishes at once with an intent whose extra
// "pay_result" is "fail" (also whenever the trade number "tn" is missing), unless a test has called
// setNextPayResult("cancel"|"success"|"fail") before; that setting holds for one payment only.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PayActivity extends Activity {

    private static volatile String nextPayResult = "fail";

    /** For tests only: the result ("success", "fail" or "cancel") the next payment answers. */
    public static void setNextPayResult(String payResult) {
        if (!"success".equals(payResult) && !"fail".equals(payResult) && !"cancel".equals(payResult)) {
            throw new IllegalArgumentException("pay_result must be success, fail or cancel: " + payResult);
        }
        nextPayResult = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payResult = nextPayResult;
        nextPayResult = "fail";
        if (TextUtils.isEmpty(getIntent().getStringExtra("tn"))) {
            payResult = "fail";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", payResult);
        setResult(RESULT_OK, data);
        finish();
    }
}
