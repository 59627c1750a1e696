/*
 * Robolectric tests of the start sequence against the stub server. Each test edits the server's
 * version reply or the installed version code, builds MainActivity, then runs the main looper with
 * waitFor until the background version check has been handled. Advancing the looper clock by three
 * seconds runs the delayed start of the next screen, whose intent the tests then read.
 */
package com.bellavio.shopkeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.bellavio.shopkeeper.activity.SkuLoginActivity;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/** The start: welcome screen, version check, then the login form. */
public class StartTest extends StubServerTest {

    @Test
    public void welcomeKeepsNewerVersionThenOpensLoginForm() throws Exception {
        // This login name is expected to appear prefilled in the login form at 540.
        PreferenceUtils.setPrefString(AppInfo.getInstance(), "GwSKConf", "sku_login_name", "GW000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> AppInfo.getInstance().getApkInfo() != null);
        assertEquals("2", AppInfo.getInstance().getApkInfo().getApkVersion());
        assertEquals(url + "files/shopkeeper-2.apk", AppInfo.getInstance().getApkInfo().getDownloadUrl());

        // Moves the main looper's clock forward three seconds, running the tasks posted with
        // delays up to then.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SkuLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, main.isFinishing());

        SkuLoginActivity login = Robolectric.buildActivity(SkuLoginActivity.class, next).setup().get();
        assertEquals("GW000001", ((EditText) login.findViewById(R.id.et_sku_login_name)).getText().toString());
        assertNotNull(login.findViewById(R.id.et_sku_login_pwd));
        assertNotNull((Button) login.findViewById(R.id.button_sku_login));
    }

    @Test
    public void versionWithMoreDigitsAndNoForcedFlagIsKept() throws Exception {
        // Installed version 9 against a served "10": compared as text, "10" sorts before "9", so
        // keeping the apk info shows the versions are compared as numbers.
        shadowOf(AppInfo.getInstance().getPackageManager()).getInternalMutablePackageInfo(AppInfo.getInstance().getPackageName()).versionCode = 9;
        server.state.getAsJsonObject("version").addProperty("version", "10");
        server.state.getAsJsonObject("version").remove("forced");
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> AppInfo.getInstance().getApkInfo() != null);
        assertEquals("10", AppInfo.getInstance().getApkInfo().getApkVersion());
        // Without the forced flag in the reply, the automatic download value stays 0.
        assertEquals(0, AppInfo.getInstance().getApkInfo().getIsAutoDownload());
    }

    @Test
    public void versionNotNewerIsNotKept() throws Exception {
        server.state.getAsJsonObject("version").addProperty("version", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The reply is handled on the main looper within a second; a newer version would be kept.
        waitFor(() -> server.served.contains("token/checkversion"));
        // No view change marks a reply that keeps nothing, so the looper is pumped for a full
        // second to give the reply handler its chance before the absence is asserted.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertNotNull(shadowOf(main).getNextStartedActivity());
        // Null shows the older served version was not stored, while the start still moved on at
        // 568.
        assertNull(AppInfo.getInstance().getApkInfo());
    }
}
