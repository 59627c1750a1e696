/*
 * Wraps the platform WifiManager for switching Wi-Fi on and off, scanning, reading the current
 * SSID and joining a network described by a WifiSetting. connect stores the target SSID and sets
 * the connecting flag. The broadcast receiver reads both to show a one-time success or failure
 * toast and to report events to the listener. setListener must be called before registerReceiver,
 * because the receiver calls the listener without a null check. The receiver unregisters itself
 * when Wi-Fi reaches the disabled state.
 */
package com.dratetix.android.device.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.dratetix.android.toast.ToastHelper;
import com.dratetix.log.EventLogFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyWifiManager {
    private Context context;
    private WifiInfo connectionInfo;
    private WifiEventListener listener;
    private WifiManager.WifiLock wifiLock;
    private WifiManager wifiManager;
    private List<ScanResult> scanResults;
    private WifiSetting.WifiType wifiType;
    /**
     * ssid, bssid and password hold the last target passed to connect; ssid starts as "" and the
     * receiver compares it with the current network.
     */
    private String bssid = "";
    private String ssid = "";
    private String password = "";
    /**
     * Set by connect only on the add-a-new-network path, and cleared by the first
     * CONNECTIVITY_CHANGE that carries network info.
     */
    private boolean connecting = false;
    private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String wifiId;
            String action = intent.getAction();
            Log.e("net work-", action);
            WifiInfo wifiInfo = MyWifiManager.this.getConnectionInfo();
            if (wifiInfo != null) {
                // The platform reports the SSID in quotes, so the quotes are stripped before
                // comparing; for example, "\"Home\"" becomes Home.
                wifiId = wifiInfo.getSSID().replace("\"", "");
            } else {
                wifiId = "";
            }
            // Only while a connect is pending; the listener is called even when the broadcast has
            // no network info, in which case connecting stays true.
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE") && MyWifiManager.this.connecting) {
                Parcelable networkInfo = intent.getParcelableExtra("networkInfo");
                if (networkInfo != null) {
                    if (((NetworkInfo) networkInfo).getState() == NetworkInfo.State.CONNECTED) {
                        ToastHelper.showToast(MyWifiManager.this.context, MyWifiManager.this.context.getString(android.R.string.ok), Toast.LENGTH_SHORT);
                    } else {
                        ToastHelper.showToast(MyWifiManager.this.context, MyWifiManager.this.context.getString(android.R.string.no), Toast.LENGTH_SHORT);
                    }
                    MyWifiManager.this.connecting = false;
                }
                MyWifiManager.this.listener.onWifiEvent(action, wifiId, false);
            }
            if (action.equals("android.net.wifi.STATE_CHANGE")) {
                // A different, non-empty network is reported to the listener, while a match shows
                // a "Now:" toast; before any connect, ssid is "", so a STATE_CHANGE with no
                // network shows "Now:" as well.
                if (wifiId != null && !"".equals(wifiId) && MyWifiManager.this.ssid != null && !MyWifiManager.this.ssid.toString().equals(wifiId)) {
                    MyWifiManager.this.listener.onWifiEvent(action, wifiId, false);
                } else if (MyWifiManager.this.ssid.toString().equals(wifiId)) {
                    ToastHelper.showToast(MyWifiManager.this.context, "Now:" + MyWifiManager.this.ssid, Toast.LENGTH_SHORT);
                }
            }
            if ("android.net.wifi.WIFI_STATE_CHANGED".equals(action)) {
                // A missing extra defaults to 0, the value of WIFI_STATE_DISABLING, so it only
                // logs.
                switch (intent.getIntExtra("wifi_state", 0)) {
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.i("", "");
                        return;
                    case WifiManager.WIFI_STATE_DISABLED:
                        // After this, no more broadcasts arrive until registerReceiver is called
                        // again.
                        MyWifiManager.this.unregisterReceiver();
                        Log.i("", "");
                        return;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.i("", "");
                        return;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.i("", "");
                        return;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        ToastHelper.showToast(MyWifiManager.this.context, MyWifiManager.this.context.getString(android.R.string.unknownName), Toast.LENGTH_SHORT);
                        Log.i("", "");
                        return;
                    default:
                        return;
                }
            }
        }
    };

    public MyWifiManager(Context context) {
        this.context = context;
        // "wifi" is the value of Context.WIFI_SERVICE.
        this.wifiManager = (WifiManager) this.context.getSystemService("wifi");
    }

    public void enableWifi() {
        this.wifiManager.setWifiEnabled(true);
    }

    public void disableWifi() {
        this.wifiManager.setWifiEnabled(false);
    }

    public boolean isWifiEnabled() {
        return this.wifiManager.isWifiEnabled();
    }

    /**
     * Compares with quotes removed and returns the first saved configuration whose SSID matches,
     * or null when none does.
     */
    public WifiConfiguration findConfiguration(String ssid) {
        for (WifiConfiguration config : this.wifiManager.getConfiguredNetworks()) {
            if (config.SSID.replaceAll("\"", "").equals(ssid)) {
                return config;
            }
        }
        return null;
    }

    /**
     * startScan only requests a scan and getScanResults returns the latest available results, so
     * the list can come from an earlier scan. Entries with an empty SSID are dropped, and only the
     * first entry of each SSID is kept, in order; for example, [A, "", A, B] becomes [A, B]. The
     * filtered list is also kept in scanResults.
     */
    public List<ScanResult> scanNetworks() {
        this.wifiManager.startScan();
        this.scanResults = this.wifiManager.getScanResults();
        List<String> ssids = new ArrayList<>();
        Iterator<ScanResult> iterator = this.scanResults.iterator();
        while (iterator.hasNext()) {
            ScanResult result = iterator.next();
            if (result.SSID.equals("")) {
                iterator.remove();
            } else if (ssids.contains(result.SSID)) {
                iterator.remove();
            } else {
                ssids.add(result.SSID);
            }
        }
        return this.scanResults;
    }

    public WifiInfo getConnectionInfo() {
        this.connectionInfo = this.wifiManager.getConnectionInfo();
        return this.connectionInfo;
    }

    /**
     * Refreshes connectionInfo and returns "" when there is no connection info, otherwise the SSID
     * without quotes.
     */
    public String getCurrentSsid() {
        String ssid = "";
        getConnectionInfo();
        if (this.connectionInfo != null) {
            ssid = this.connectionInfo.getSSID().replace("\"", "");
        }
        return ssid;
    }

    /**
     * If a saved configuration has this SSID and replace is true, that saved network is re-enabled
     * as is, ignoring the new password and type, and the method returns without setting
     * connecting. If replace is false, the saved entry is removed and a fresh configuration is
     * built and added.
     */
    public void connect(WifiSetting wifiSetting, boolean replace) {
        this.ssid = wifiSetting.getSsid();
        this.bssid = wifiSetting.getBssid();
        this.password = wifiSetting.getPassword();
        this.wifiType = wifiSetting.getWifiType();
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // ASCII SSIDs, WEP keys and WPA pre-shared keys are given to WifiConfiguration wrapped in
        // double quotes.
        config.SSID = "\"" + this.ssid + "\"";
        config.BSSID = this.bssid;
        WifiConfiguration temp = findConfiguration(this.ssid);
        if (temp != null) {
            if (replace) {
                this.wifiManager.enableNetwork(temp.networkId, true);
                this.wifiManager.saveConfiguration();
                createWifiLock();
                return;
            }
            this.wifiManager.removeNetwork(temp.networkId);
        }
        // Only the NoPassword, WEP and WPA branches fill in security settings; any other type
        // leaves the cleared sets empty.
        if (this.wifiType == WifiSetting.WifiType.NoPassword) {
            config.wepKeys[0] = "";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        }
        if (this.wifiType == WifiSetting.WifiType.WEP) {
            config.hiddenSSID = true;
            config.wepKeys[0] = "\"" + this.password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        }
        if (this.wifiType == WifiSetting.WifiType.WPA) {
            config.preSharedKey = "\"" + this.password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        this.connecting = true;
        // connecting is set before adding so the receiver treats the next connectivity change as
        // this attempt's outcome.
        addAndEnable(config);
    }

    /**
     * Listens for five Wi-Fi and connectivity actions; each call registers the same receiver
     * object again.
     */
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.NETWORK_IDS_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.context.registerReceiver(this.wifiReceiver, filter);
    }

    /**
     * The platform throws if the receiver is not registered, for example after it already
     * unregistered itself on WIFI_STATE_DISABLED; that exception is logged and swallowed.
     */
    public void unregisterReceiver() {
        try {
            this.context.unregisterReceiver(this.wifiReceiver);
        } catch (Exception e) {
            EventLogFacade.error("MyWifiManager-removeAllListener:" + e.getMessage());
        }
    }

    public void setListener(WifiEventListener listener) {
        this.listener = listener;
    }

    private void addAndEnable(WifiConfiguration config) {
        int id = this.wifiManager.addNetwork(config);
        // enableNetwork with true disables the other configured networks, so the device tries this
        // one.
        this.wifiManager.enableNetwork(id, true);
        this.wifiManager.saveConfiguration();
        createWifiLock();
    }

    private void createWifiLock() {
        this.wifiLock = this.wifiManager.createWifiLock("wifilock");
    }

    /**
     * Receives the broadcast action, the SSID of the current network as a String (or "" when there
     * is none), and a flag that every call here passes as false.
     */
    public interface WifiEventListener {
        void onWifiEvent(String action, Object result, boolean breakable);
    }
}
