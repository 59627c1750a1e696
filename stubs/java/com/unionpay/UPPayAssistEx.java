// Stand-in for the UnionPay payment plug-in's com.unionpay.UPPayAssistEx (served by no registry).
// Nothing is charged: startPayByJAR starts the given pay activity (the stand-in
// com.unionpay.uppay.PayActivity) for a result, and that activity finishes at once with the
// "pay_result" extra that the caller reads in onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    /** The request code the pay activity is started with (the callers do not check it). */
    private static final int REQUEST_CODE = 10;

    public static int startPayByJAR(Activity activity, Class<?> payActivityClass, String spId,
                                    String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivityClass);
        intent.putExtra("spId", spId);
        intent.putExtra("sysProvider", sysProvider);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
