/*
 * Base screen that fragment-hosting screens extend to share setup and teardown. On create it tints
 * the status bar and registers itself with the AppInfo singleton. On destroy it unregisters,
 * dismisses the tracked dialogs and then runs an optional release callback. Resume and pause are
 * forwarded to the Umeng analytics agent, and helpers cover short toasts, a title-bar back button
 * and a dialog list.
 */
package com.bellavio.shopkeeper.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.util.StatusBarUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SkuBaseFragActivity extends FragmentActivity {

    /**
     * Dialogs registered through addDialog so that onDestroy can dismiss them; being protected,
     * subclasses can also read or change the list directly.
     */
    protected List<Dialog> dialogs = new ArrayList<Dialog>();

    /**
     * Optional hook that runs last in onDestroy; while null, nothing extra is released.
     */
    protected DestroyCallback destroyCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.sku_titlebar_bg));
        // Paired with removeActivity in onDestroy, so each instance that is added here is removed
        // again when the screen goes away.
        AppInfo.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInfo.getInstance().removeActivity(this);
        // Dialogs are dismissed before the callback runs, so onRelease sees them already closed.
        dismissDialogs();
        if (destroyCallback != null) {
            destroyCallback.onRelease();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause and onResume are reported in matching pairs so the agent can bound each visit to
        // this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    //选中页面左上角返回按钮的处理
    public void initBackButton() {
        findViewById(R.id.ll_titlebar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine calls bracket the click; here this is the anonymous listener,
                // not the activity.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    // 添加 Dialog
    public void addDialog(Dialog dialog) {
        // Null and already-listed dialogs are ignored, so adding the same dialog twice keeps a
        // single entry.
        if (dialog != null && !dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
    }

    // 销毁 Dialog
    public void dismissDialogs() {
        if (dialogs.size() > 0) {
            Iterator<Dialog> iterator = dialogs.iterator();
            while (iterator.hasNext()) {
                Dialog dialog = iterator.next();
                // Only dialogs that are currently showing are dismissed and dropped, through the
                // iterator, because removing through the list while iterating would throw
                // ConcurrentModificationException; hidden or null entries stay in the list.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    iterator.remove();
                }
            }
        }
    }

    public void setDestroyCallback(DestroyCallback destroyCallback) {
        this.destroyCallback = destroyCallback;
    }

    public interface DestroyCallback {
        void onRelease();
    }
}
