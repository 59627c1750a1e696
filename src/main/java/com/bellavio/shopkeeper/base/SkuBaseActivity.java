/*
 * Base screen for the SKU screens. It adds itself to AppInfo's activity list on create and removes
 * itself on destroy. While the screen lives it tracks the dialogs and callbacks handed to it, so
 * that onDestroy can dismiss those dialogs and notify those callbacks. initTitleBar fills a shop
 * header from the "GwSKConf" preferences (logo, name, street and number) and makes its back button
 * close the screen. Pause and resume are reported to Gardevia, and there are toast helpers that
 * take either text or a resource id.
 */
package com.bellavio.shopkeeper.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.util.ImageUtil;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.view.AlwaysMarqueeTextView;
import com.bellavio.shopkeeper.view.LoadingLayout;
import com.gardevia.android.Gardevia;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SkuBaseActivity extends Activity {

    /**
     * addDialog fills this list and skips null and duplicate dialogs; dismissDialogs removes only
     * the dialogs it closes.
     */
    protected List<Dialog> dialogs = new ArrayList<Dialog>();

    /**
     * Callbacks of the listeners and adapters on this screen; told when the screen goes so they
     * can cancel the work they started.
     */
    private List<ActivityCallback> callbacks = new ArrayList<ActivityCallback>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gardevia.onCrashLog();
        // Paired with removeActivity in onDestroy, so AppInfo.finishAllActivities closes this
        // screen.
        AppInfo.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInfo.getInstance().removeActivity(this);
        // Dialogs are closed first, and only then are the callbacks told.
        dismissDialogs();
        // Callbacks run in the order they were registered, and each gets onCancel before
        // onDestroy. The list is never cleared.
        for (ActivityCallback callback : callbacks) {
            callback.onCancel();
            callback.onDestroy();
        }
    }

    /**
     * Call after setContentView: the title bar's left area closes the screen.
     */
    public void initBaseViews() {
        View left = findViewById(R.id.ll_titlebar_left);
        // A layout without ll_titlebar_left is skipped quietly, so initBaseViews can be called on
        // any screen.
        if (left != null) {
            left.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * The loading/empty/error view of the layout (id sku_loading_view), or null where the layout
     * has none.
     */
    public LoadingLayout getLoadingLayout() {
        return (LoadingLayout) findViewById(R.id.sku_loading_view);
    }

    public void registerCallback(ActivityCallback callback) {
        // contains() compares with equals, so registering the same callback twice still gives one
        // notification on destroy.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    // 添加 Dialog
    public void addDialog(Dialog dialog) {
        if (dialog != null && !dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    // 销毁 Dialog
    public void dismissDialogs() {
        Iterator<Dialog> iterator = dialogs.iterator();
        // Only dialogs that are showing are dismissed and removed, so hidden ones stay in the
        // list. Iterator.remove avoids a ConcurrentModificationException during the loop.
        while (iterator.hasNext()) {
            Dialog dialog = iterator.next();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                iterator.remove();
            }
        }
    }

    /**
     * What a listener or adapter does when the screen goes: each overrides the one it needs.
     */
    public static abstract class ActivityCallback {
        public void onCancel() {
        }

        public void onDestroy() {
        }
    }

    public void initTitleBar() {
        // findTopView must come first, because initTopView uses the fields it sets. Calling
        // initTopView alone would throw a NullPointerException.
        findTopView();
        initTopView();
    }

    private void initTopView() {
        // A missing preference key gives "", so each header field falls back to blank text.
        String headUrl = PreferenceUtils.getPrefString(
                SkuBaseActivity.this, "GwSKConf", "sku_shop_logo", "");
        ImageUtil.displayImage(headUrl, imageView_sku_top_head,
                ImageUtil.getIconOptions());
        String shopName = PreferenceUtils.getPrefString(SkuBaseActivity.this,
                "GwSKConf", "sku_shop_name", "");
        textView_sku_top_shop_info.setText(shopName);
        String shopStreet = PreferenceUtils.getPrefString(
                SkuBaseActivity.this, "GwSKConf", "sku_shop_street", "");
        textView_sku_top_shop_street.setText(shopStreet);
        String gwNumber = PreferenceUtils.getPrefString(SkuBaseActivity.this,
                "GwSKConf", "sku_gwnumber", "");
        textView_sku_top_shop_gwnumber.setText(gwNumber);

        button_sku_top_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    /**
     * These stay null until findTopView runs inside initTitleBar.
     */
    private TextView textView_sku_top_shop_info;
    private TextView textView_sku_top_shop_gwnumber;
    private AlwaysMarqueeTextView textView_sku_top_shop_street;
    private ImageView imageView_sku_top_head;
    private Button button_sku_top_back;

    private void findTopView() {
        textView_sku_top_shop_info = (TextView) findViewById(R.id.textView_sku_top_shop_info);
        textView_sku_top_shop_gwnumber = (TextView) findViewById(R.id.textView_sku_top_shop_gwnumber);
        textView_sku_top_shop_street = (AlwaysMarqueeTextView) findViewById(R.id.textView_sku_top_shop_street);
        imageView_sku_top_head = (ImageView) findViewById(R.id.imageView_sku_top_head);
        button_sku_top_back = (Button) findViewById(R.id.button_sku_top_back);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Gardevia.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Gardevia.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * All four helpers use this Activity as the context. They differ only in taking text or a
     * resource id, and in long or short duration.
     */
    public void showLongToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

}
