package com.bellavio.shopkeeper.activity;

import android.view.View;

/**
 * Reads mHideView when run, so it must run after the view binder has set that field.
 */
class SkuWebActivity$1 implements Runnable {
    final SkuWebActivity this$0;

    SkuWebActivity$1(SkuWebActivity this$0) {
        this.this$0 = this$0;
    }

    // Makes the activity's hidden view visible.
    @Override
    public void run() {
        this.this$0.mHideView.setVisibility(View.VISIBLE);
    }
}
