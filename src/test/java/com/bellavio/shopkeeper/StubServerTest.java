package com.bellavio.shopkeeper;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Looper;

import com.bellavio.shopkeeper.activity.SkuShopActivity;
import com.bellavio.shopkeeper.common.AppConstants;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.common.Config;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.stub.server.StubServer;
import com.dratetix.common.bean.ResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Base of the tests: starts the backend stand-in and points the app's base URLs and public keys at
 * it, as the start of a run does. With -Dstub.server=URL the URLs go to a stand-in already running
 * there instead (the README's start commands).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {

    protected StubServer server;
    /** The base URL the app is pointed at. */
    protected String url;

    @Before
    public void startServer() throws Exception {
        url = System.getProperty("stub.server");
        if (url == null || url.isEmpty()) {
            server = StubServer.start(0);
            url = server.baseUrl();
            Config.Public_Key = server.publicKey();
            Config.SKU_Public_Key = server.publicKey();
        }
        Config.DefaultUrl = url;
        Config.SKU_Url = url;
        Config.NEW_API_HEAD = url;
        Config.ImageUrl = url;
        Config.WxPayUrl = url + "pub_v2/app/app_pay.php?plat=android";
        AppConstants.setApiHost(url);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Logs in as the seeded shop owner through the app's own login call and keeps what
     * SkuLoginActivity keeps; returns the token.
     */
    protected String logIn() {
        ResultBean bean = VisitServerUtil.newInstance().skuLogin("GW000001", "shop1234");
        assertEquals("1", bean.getResultCode());
        Map<String, String> data = (Map<String, String>) bean.getResultData();
        Context context = AppInfo.getInstance();
        PreferenceUtils.setPrefString(context, "GwSKConf", "sku_login_name", "GW000001");
        PreferenceUtils.setPrefString(context, "GwSKConf", "sku_gwnumber", data.get("gaiNumber"));
        PreferenceUtils.setPrefString(context, "GwSKConf", "sku_token", data.get("token"));
        return data.get("token");
    }

    /** Opens the shop home, as the login does, and waits until it has kept the first open store. */
    protected static void openHome() throws Exception {
        Robolectric.buildActivity(SkuShopActivity.class).setup();
        waitFor(() -> !PreferenceUtils.getPrefString(AppInfo.getInstance(), "GwSKConf", "sku_store_uid", "").isEmpty());
    }

    /** Runs the main looper until the condition holds (the app's requests run on their own threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
