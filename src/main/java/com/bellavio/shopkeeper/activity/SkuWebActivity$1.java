/*
 * Holds one SkuWebActivity so that run can show its mHideView. It must run after binding and
 * before unbind, since unbind sets mHideView to null.
 */
package com.bellavio.shopkeeper.activity;

import android.view.View;

class SkuWebActivity$1 implements Runnable {
    final SkuWebActivity activity;

    SkuWebActivity$1(SkuWebActivity activity) {
        this.activity = activity;
    }

    // Makes the activity's hidden view visible.
    @Override
    public void run() {
        this.activity.mHideView.setVisibility(View.VISIBLE);
    }
}
