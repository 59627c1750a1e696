package com.bellavio.shopkeeper.orders;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.StubServerTest;
import com.bellavio.shopkeeper.activity.SkuOrderActivity;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the order tests share: the seeded store's order list, its rows, and the orders' state. */
public abstract class OrderTestBase extends StubServerTest {

    /**
     * The scanner screens load a beep into a MediaPlayer: Robolectric's player is told that any
     * sound plays, and names a sound by its descriptor object (not by reading its private fd).
     */
    @Before
    public void playAnySound() {
        DataSource.setFileDescriptorTransform((fd, offset) -> fd + "@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    protected String status(String code) {
        for (JsonElement order : server.state.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("code").getAsString().equals(code)) {
                return order.getAsJsonObject().get("status").getAsString();
            }
        }
        return null;
    }

    protected static void setPref(String key, String value) {
        PreferenceUtils.setPrefString(AppInfo.getInstance(), "GwSKConf", key, value);
    }

    /** The order list of the seeded owner's open store, as the home tile opens it, once loaded. */
    protected SkuOrderActivity openList() throws Exception {
        logIn();
        openHome();
        final SkuOrderActivity list = Robolectric.buildActivity(SkuOrderActivity.class).setup().get();
        waitFor(() -> list.findViewById(R.id.sku_loading_view).getVisibility() == View.GONE);
        return list;
    }

    protected static ListView listView(SkuOrderActivity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.listView_sku_order_list)).getRefreshableView();
    }

    protected static int rows(SkuOrderActivity list) {
        return listView(list).getAdapter().getCount() - 1;
    }

    /** A bound row; the list's first row is the pull header. */
    protected static View row(SkuOrderActivity list, int index) {
        ListView listView = listView(list);
        return listView.getAdapter().getView(index + 1, null, listView);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
