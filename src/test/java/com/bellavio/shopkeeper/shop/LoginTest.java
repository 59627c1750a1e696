/*
 * Drives SkuLoginActivity by filling the name and password fields and clicking login. It then
 * checks what the screen keeps in the GwSKConf preferences, which screen it opens, and which paths
 * the server's served log recorded. An accepted login is checked end to end by resolving the saved
 * token back to its account through the server. The input checks are shown to send nothing because
 * no login path appears in the served log.
 */
package com.bellavio.shopkeeper.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.StubServerTest;
import com.bellavio.shopkeeper.activity.SkuLoginActivity;
import com.bellavio.shopkeeper.activity.SkuShopActivity;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Logging in on SkuLoginActivity against the stand-in. */
public class LoginTest extends StubServerTest {

    private SkuLoginActivity login(String name, String password) {
        // A new activity is built on each call, so each check in inputChecksSendNothing starts
        // from a fresh screen.
        SkuLoginActivity activity = Robolectric.buildActivity(SkuLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_sku_login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_sku_login_pwd)).setText(password);
        activity.findViewById(R.id.button_sku_login).performClick();
        return activity;
    }

    private static String pref(String key) {
        // A missing key reads as the empty string, so an empty token means none was saved.
        return PreferenceUtils.getPrefString(AppInfo.getInstance(), "GwSKConf", key, "");
    }

    @Test
    public void acceptedLoginKeepsTokenAndOpensShopHome() throws Exception {
        final SkuLoginActivity activity = login("GW000001", "shop1234");
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SkuShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("GW000001", pref("sku_login_name"));
        assertEquals("GW000001", pref("sku_gwnumber"));
        // Resolving the token through the server shows it is one issued for this account, not
        // merely non-empty.
        assertEquals("GW000001", server.accountForToken(pref("sku_token")).get("userName").getAsString());
    }

    @Test
    public void refusedPasswordShowsServerReasonAndStays() throws Exception {
        final SkuLoginActivity activity = login("GW000001", "wrong");
        // Waiting on both the served login path and a toast ensures the toast checked below came
        // after the request.
        waitFor(() -> server.served.contains("pMember/login/") && ShadowToast.getLatestToast() != null);
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused login leaves no token saved.
        assertEquals("", pref("sku_token"));
    }

    @Test
    public void inputChecksSendNothing() {
        login("", "shop1234");
        assertEquals(activityString(R.string.sku_please_input_login_name), ShadowToast.getTextOfLatestToast());
        // A phone-style name is refused on the device with its own message, before any request.
        login("13912345678", "shop1234");
        assertEquals(activityString(R.string.sku_please_use_gwnumber_login), ShadowToast.getTextOfLatestToast());
        login("GW000001", "");
        assertEquals(activityString(R.string.sku_please_input_password), ShadowToast.getTextOfLatestToast());
        assertFalse(server.served.contains("pMember/login/"));
        // No screen was started from the application either.
        assertNull(shadowOf(AppInfo.getInstance()).getNextStartedActivity());
    }

    private static String activityString(int id) {
        return AppInfo.getInstance().getString(id);
    }
}
