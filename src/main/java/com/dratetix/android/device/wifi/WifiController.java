/*
 * Connects the device to the first reachable network from its settings list. connectTask turns
 * Wi-Fi on if needed and waits 8 seconds. It then stops if the device is already on one of the
 * listed SSIDs; otherwise it scans and calls connect on the first listed setting that appears in
 * the results. Outcomes reach handler as messages: 0 on success, which handler ignores, and 1 when
 * nothing matched and closeWifiOnFail is set, which shows a dialog offering to turn Wi-Fi off.
 * Because of the sleep, connectTask must run off the main thread, while handler binds to the
 * thread that constructed the controller.
 */
package com.dratetix.android.device.wifi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class WifiController {
    private Context context;
    private MyWifiManager wifiManager;
    private List<WifiSetting> settings = new ArrayList<>();
    private boolean closeWifiOnFail = false;

    public WifiController(Context context) {
        this.context = context;
        this.wifiManager = new MyWifiManager(this.context);
        // The listener only logs; the cast holds because MyWifiManager always passes the SSID
        // string as result.
        this.wifiManager.setListener(new MyWifiManager.WifiEventListener() {
            @Override
            public void onWifiEvent(String action, Object result, boolean breakable) {
                String ssid = (String) result;
                Log.i("action", action);
                Log.i("ssid", ssid);
            }
        });
    }

    private Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            if (!WifiController.this.wifiManager.isWifiEnabled()) {
                WifiController.this.wifiManager.enableWifi();
                try {
                    Thread.sleep(8000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Checks settings in list order against the current SSID; a match registers the
                // receiver without calling connect, so no connect toast follows.
                for (int i = 0; i < WifiController.this.settings.size(); i++) {
                    String ssid = WifiController.this.settings.get(i).getSsid();
                    String psw = WifiController.this.settings.get(i).getPassword();
                    WifiSetting.WifiType type = WifiController.this.settings.get(i).getWifiType();
                    String wifiId = WifiController.this.wifiManager.getCurrentSsid();
                    if (wifiId != null && ssid.equals(wifiId)) {
                        WifiController.this.wifiManager.registerReceiver();
                        Message msg = new Message();
                        msg.what = 0;
                        WifiController.this.handler.sendMessage(msg);
                        return;
                    }
                }
                List<ScanResult> sr = WifiController.this.wifiManager.scanNetworks();
                // Settings order decides which network is chosen, not scan order; for example,
                // settings [A, B] with scan results [B, A] connect to A.
                for (int i = 0; i < WifiController.this.settings.size(); i++) {
                    for (int j = 0; j < sr.size(); j++) {
                        if (WifiController.this.settings.get(i).getSsid().equals(sr.get(j).SSID)) {
                            Log.i("", "" + sr.get(j));
                            // replace is true, so a network that is already saved is re-enabled
                            // rather than rebuilt with this setting's password.
                            WifiController.this.wifiManager.connect(WifiController.this.settings.get(i), true);
                            WifiController.this.wifiManager.registerReceiver();
                            Message msg = new Message();
                            msg.what = 0;
                            WifiController.this.handler.sendMessage(msg);
                            return;
                        }
                    }
                }
                // Only when closeWifiOnFail is true is the user asked; otherwise a failed search
                // ends silently.
                if (WifiController.this.closeWifiOnFail) {
                    Message msg = new Message();
                    msg.what = 1;
                    WifiController.this.handler.sendMessage(msg);
                }
            } catch (Exception ex) {
                // Any exception during the search or connect is only logged, and no message is
                // sent to handler.
                Log.v("WIFIController", "连接指定WIFI出问题 " + ex.getMessage());
            }
        }
    };
    /**
     * Created during field initialization, so it uses the Looper of the thread constructing the
     * WifiController, and the dialog is shown on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    AlertDialog.Builder dlg = new AlertDialog.Builder(WifiController.this.context);
                    dlg.setCancelable(false);
                    dlg.setTitle(WifiController.this.context.getString(android.R.string.dialog_alert_title));
                    dlg.setMessage("Close wifi?");
                    dlg.setPositiveButton(WifiController.this.context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            WifiController.this.wifiManager.disableWifi();
                            dialog.dismiss();
                        }
                    });
                    dlg.show();
                    return;
                default:
                    return;
            }
        }
    };
}
