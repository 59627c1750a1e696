/*
 * Shows a store home screen. It first fills the header with values cached in the "GwSKConf"
 * preferences, then, when the network is up, fetches the store list, picks one store to show and
 * caches it again. Five tiles open the stock, order, capture and store-setting screens, and a
 * store picked in the setting screen comes back through onActivityResult to refresh the header. On
 * start, if update info is present and the network is up, a dialog offers the update. Accepting it
 * starts a download whose progress messages reach the handler, which ends by opening the package
 * installer.
 */
package com.bellavio.shopkeeper.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.util.NetworkUtil;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.Constant;
import com.bellavio.shopkeeper.bean.SkuApkInfo;
import com.bellavio.shopkeeper.bean.SkuStoreInfo;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.common.Config;
import com.bellavio.shopkeeper.download.DownloadManager;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ImageUtil;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.shopkeeper.view.AlwaysMarqueeTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SKU智能收货门店
 */
public class SkuShopActivity extends SkuBaseActivity implements View.OnClickListener {

    /**
     * Tiles used as navigation buttons; findView makes this activity the click listener of each
     * one, and onClick dispatches on their ids.
     */
    private LinearLayout ll_sku_update_code;
    private LinearLayout ll_sku_order;
    private LinearLayout ll_sku_delivery;
    private LinearLayout ll_sku_scanning;
    private LinearLayout ll_sku_setting;

    private ImageView imageView_sku_head;
    private AlwaysMarqueeTextView textView_sku_shop_name;
    private AlwaysMarqueeTextView textView_sku_shop_street;
    private TextView textView_sku_shop_gwnumber;

    /**
     * Shared between the two actions in getStoreInfo: the fetch action writes it and the
     * completion action reads it, so the read must come after the write.
     */
    private ResultBean mResultBean;
    /**
     * Copy of the last non-empty store list returned; it is cleared and refilled on each such
     * response.
     */
    private List<SkuStoreInfo> mSkuStores = new ArrayList<SkuStoreInfo>();
    /**
     * Set once a store from the list has been shown and cached; while it is false the fallback
     * pass and the no-enabled-store toast run.
     */
    boolean hasSelected = false;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at zero
     * makes the first press always show the hint.
     */
    private long lastOnBackTime = 0;

    // 更新对象
    private SkuApkInfo mApkInfo;
    // 弹框
    private DialogManager mDialogUtils;
    // 下载弹框
    private ProgressDialog m_pDialog;
    /**
     * Download manager of the running update; the handler reads its downloaded and total lengths
     * to compute progress.
     */
    private DownloadManager dt;
    /**
     * Target path of the update package, set by download and opened by the handler once progress
     * reaches 100.
     */
    private String filepath;

    /**
     * showUpdateDialog runs before findView, which works because m_pDialog is used only when the
     * confirm button is clicked, and by then findView has created it. initData comes after
     * findView because it writes into the views it binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_shop);
        mApkInfo = AppInfo.getInstance().getApkInfo();
        if (AppInfo.getInstance().getApkInfo() != null && NetworkUtil.hasInternet(this)) {
            showUpdateDialog();
        }
        // Paired with removeActivity in onDestroy.
        AppInfo.getInstance().addActivity(this);
        findView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInfo.getInstance().removeActivity(this);
    }

    /**
     * Fills the header from cached preferences first, so the screen has content even offline;
     * empty strings are used when nothing is cached. Only with network does it go on to
     * getStoreInfo, whose result can overwrite these values.
     */
    private void initData() {
        String stockLogoUri = PreferenceUtils.getPrefString(SkuShopActivity.this, "GwSKConf", "sku_shop_logo", "");
        ImageUtil.displayImage(stockLogoUri, imageView_sku_head, ImageUtil.getIconOptions());

        String stockName = PreferenceUtils.getPrefString(SkuShopActivity.this, "GwSKConf", "sku_shop_name", "");
        textView_sku_shop_name.setText(stockName);

        String stockStreet = PreferenceUtils.getPrefString(SkuShopActivity.this, "GwSKConf", "sku_shop_street", "");
        textView_sku_shop_street.setText(stockStreet);

        String gw = PreferenceUtils.getPrefString(SkuShopActivity.this, "GwSKConf", "sku_gwnumber", "");
        LogUtils.logInfoWithTag("gw", gw);
        textView_sku_shop_gwnumber.setText(gw);

        if (!NetworkUtil.hasInternet(SkuShopActivity.this)) {
            return;
        }

        getStoreInfo();
    }

    /**
     * Blanks the logo, name and street; the gw number text is left as it was.
     */
    private void clearStoreInfo() {
        imageView_sku_head.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        textView_sku_shop_name.setText("");
        textView_sku_shop_street.setText("");
    }

    /**
     * Fetches the store list and chooses which store to show. CustomRunnable is given the fetch
     * action and the completion action; the first stores the response in mResultBean and the
     * second reads it.
     */
    private void getStoreInfo() {
        IDataAction action = new IDataAction() {
            @Override
            public Object actionExecute(Object object) {
                mResultBean = VisitServerUtil.newInstance().storeList();
                return null;
            }
        };

        IDataAction completedAction = new IDataAction() {
            @SuppressWarnings("unchecked")
            @Override
            public Object actionExecute(Object object) {

                if (mResultBean != null) {
                    if (mResultBean.getResultCode().equals("1")) {
                        if (mResultBean.getResultData() instanceof List<?>) {
                            List<SkuStoreInfo> skuStores = (List<SkuStoreInfo>) mResultBean.getResultData();
                            // Only a non-empty list reaches the selection; a null or empty list
                            // falls to the else branch, which clears the header and shows the
                            // kicked dialog.
                            if (skuStores != null && skuStores.size() > 0) {
                                mSkuStores.clear();
                                mSkuStores.addAll(skuStores);
                                // First pass: show the store whose id equals the cached
                                // sku_shop_id, which defaults to "-1" when none is cached. For
                                // example, with cached id "7" and list ids "3" and "7", the second
                                // entry is shown and saved, and the loop stops there.
                                for (int i = 0; i < skuStores.size(); i++) {
                                    SkuStoreInfo skuStoreItem = skuStores.get(i);
                                    if (!skuStoreItem.getId().equals(PreferenceUtils.getPrefString(SkuShopActivity.this, "GwSKConf",
                                            "sku_shop_id", "-1"))) {
                                        continue;
                                    }
                                    ImageUtil.displayImage(skuStoreItem.getLogo(), imageView_sku_head, ImageUtil.getIconOptions());

                                    textView_sku_shop_name.setText(skuStoreItem.getName().trim());

                                    String street = skuStoreItem.getStreet().trim();
                                    // When the trimmed street lacks the character 区, the trimmed
                                    // district name is put in front of it. The same rule is
                                    // repeated in the fallback pass, onActivityResult and
                                    // saveStoreInfo, so the shown and cached street agree.
                                    if (!street.contains("区")) {
                                        street = skuStoreItem.getDistrictName().trim() + street;
                                    }
                                    textView_sku_shop_street.setText(street);
                                    textView_sku_shop_gwnumber.setText(
                                        PreferenceUtils.getPrefString(SkuShopActivity.this, "GwSKConf", "sku_gwnumber", ""));

                                    // Caching this store makes the next start show it from
                                    // preferences, and its id match again on the next fetch.
                                    saveStoreInfo(skuStoreItem);
                                    hasSelected = true;
                                    break;
                                }

                                // Second pass, run only when no id matched: take the first entry
                                // whose status is "1", skipping null entries.
                                if (!hasSelected) {
                                    for (int i = 0; i < skuStores.size(); i++) {
                                        SkuStoreInfo skuStoreItem = skuStores.get(i);
                                        if (skuStoreItem == null || !skuStoreItem.getStatus().equals("1")) {
                                            continue;
                                        }
                                        ImageUtil.displayImage(skuStoreItem.getLogo(), imageView_sku_head, ImageUtil.getIconOptions());
                                        textView_sku_shop_name.setText(skuStoreItem.getName());

                                        String street = skuStoreItem.getStreet().trim();
                                        if (!street.contains("区")) {
                                            street = skuStoreItem.getDistrictName().trim() + street;
                                        }

                                        textView_sku_shop_street.setText(street);
                                        textView_sku_shop_gwnumber.setText(PreferenceUtils.getPrefString(SkuShopActivity.this, "GwSKConf", "sku_gwnumber", ""));

                                        saveStoreInfo(skuStoreItem);
                                        hasSelected = true;
                                        break;
                                    }
                                }
                                // Nothing matched in either pass, so only a toast is shown and the
                                // header keeps its cached values.
                                if (!hasSelected) {
                                    ToastUtils.showToast("没有启用的店铺！");
                                }
                            } else {
                                clearStoreInfo();
                                AppInfo.getInstance().showKickedDialog(SkuShopActivity.this, "本账号无门店，请添加并审核成功后登录！");
                                LogUtils.logInfoWithTag("2004", "1");
                            }
                        } else {
                            // The result data is not a List, so this case is handled the same way
                            // as an empty list.
                            clearStoreInfo();
                            AppInfo.getInstance().showKickedDialog(SkuShopActivity.this, "本账号无门店，请添加并审核成功后登录！");

                        }
                    } else {
                        // Result codes other than "1": "2002" shows the login-out dialog, "2004"
                        // clears the header and shows the kicked dialog, and any other code, "0"
                        // included, toasts the server's reason.
                        if (TextUtils.equals("2002", mResultBean.getResultCode())) {
                            AppInfo.getInstance().showLoginOutDialog(SkuShopActivity.this);
                        } else if (TextUtils.equals("2004", mResultBean.getResultCode())) {
                            LogUtils.logInfoWithTag("2004", "2");
                            clearStoreInfo();
                            AppInfo.getInstance().showKickedDialog(SkuShopActivity.this, "非法操作，没有权限！");
                        } else if (TextUtils.equals("0", mResultBean.getResultCode())) {

                            ToastUtils.showToast(mResultBean.getReason());
                        } else {
                            ToastUtils.showToast(mResultBean.getReason());
                        }
                    }
                } else {
                    // A null response shows the generic loading-failure text.
                    ToastUtils.showToast(getString(R.string.loding_failure));
                }
                return null;
            }
        };
        CustomRunnable run = new CustomRunnable(action, completedAction);
        run.startAction();
    }

    /**
     * Binds the views and creates m_pDialog. It must run before initData, which writes into these
     * views, and before any confirm click in the update dialog, which uses m_pDialog.
     */
    public void findView() {
        ll_sku_update_code = (LinearLayout) this.findViewById(R.id.ll_sku_update_code);
        ll_sku_update_code.setOnClickListener(this);
        ll_sku_order = (LinearLayout) this.findViewById(R.id.ll_sku_order);
        ll_sku_order.setOnClickListener(this);
        ll_sku_delivery = (LinearLayout) this.findViewById(R.id.ll_sku_delivery);
        ll_sku_delivery.setOnClickListener(this);
        ll_sku_scanning = (LinearLayout) this.findViewById(R.id.ll_sku_scanning);
        ll_sku_scanning.setOnClickListener(this);
        ll_sku_setting = (LinearLayout) this.findViewById(R.id.ll_sku_setting);
        ll_sku_setting.setOnClickListener(this);

        imageView_sku_head = (ImageView) this.findViewById(R.id.imageView_sku_head);
        textView_sku_shop_name = (AlwaysMarqueeTextView) this.findViewById(R.id.textView_sku_shop_name);
        textView_sku_shop_street = (AlwaysMarqueeTextView) this.findViewById(R.id.textView_sku_shop_street);
        textView_sku_shop_gwnumber = (TextView) this.findViewById(R.id.textView_sku_shop_gwnumber);
        // 实例化
        m_pDialog = new ProgressDialog(this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

    }

    /**
     * The delivery and scanning tiles both open SkuCaptureActivity and differ only in the tip text
     * and the form-type constant sent as extras. Only the setting tile uses
     * startActivityForResult, with request code 0, so its choice comes back to onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sku_update_code:
                Intent ccIntent = new Intent(SkuShopActivity.this, SkuStockActivity.class);
                startActivity(ccIntent);
                break;
            case R.id.ll_sku_order:
                Intent orderIntent = new Intent(SkuShopActivity.this, SkuOrderActivity.class);
                startActivity(orderIntent);
                break;
            case R.id.ll_sku_delivery:
                Intent intentSend = new Intent(SkuShopActivity.this, SkuCaptureActivity.class);
                intentSend.putExtra("sweep_tips_key", "扫描确定开始送货");
                intentSend.putExtra("sweep_form_type_key", Constant.SWEEP_FORM_SHOP_SHIPPING);
                startActivity(intentSend);
                break;
            case R.id.ll_sku_scanning:
                Intent CompleteIntent = new Intent(SkuShopActivity.this, SkuCaptureActivity.class);
                CompleteIntent.putExtra("sweep_tips_key", "扫描确认收货");
                CompleteIntent.putExtra("sweep_form_type_key", Constant.SWEEP_FORM_SHOP_COMPLETE);
                startActivity(CompleteIntent);
                break;
            case R.id.ll_sku_setting:
                Intent storeIntent = new Intent(SkuShopActivity.this, SkuStoreSettingActivity.class);
                startActivityForResult(storeIntent, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Only the result code is checked, not the request code. On RESULT_OK, the SkuStoreInfo extra
     * refreshes the logo, name and street; the choice is shown here but not written to
     * preferences.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                Bundle extras = data.getExtras();
                SkuStoreInfo skuStoreInfo = (SkuStoreInfo) extras.getSerializable("SkuStoreInfo");
                String stockLogoUri = skuStoreInfo.getLogo();
                ImageUtil.displayImage(stockLogoUri, imageView_sku_head, ImageUtil.getIconOptions());
                String stockName = skuStoreInfo.getName();
                textView_sku_shop_name.setText(stockName);
                String street = skuStoreInfo.getStreet().trim();
                if (!street.contains("区")) {
                    street = skuStoreInfo.getDistrictName().trim() + street;
                }
                textView_sku_shop_street.setText(street);
                break;
        }
    }

    /**
     * 保存店铺信息到XML
     */
    private void saveStoreInfo(String key, String value) {
        // Every key is written to the same "GwSKConf" store that initData and getStoreInfo read
        // from.
        PreferenceUtils.setPrefString(SkuShopActivity.this, "GwSKConf", key, value);
    }

    /**
     * 保存店铺信息到XML
     */
    private void saveStoreInfo(SkuStoreInfo skuStoreItem) {
        // Both sku_shop_id and sku_store_uid receive the store id. The street is cached in its
        // displayed form, district prepended, so initData can show it unchanged.
        saveStoreInfo("sku_shop_id", skuStoreItem.getId());
        saveStoreInfo("sku_shop_logo", skuStoreItem.getLogo());
        saveStoreInfo("sku_shop_name", skuStoreItem.getName());
        saveStoreInfo("sku_store_uid", skuStoreItem.getId());
        saveStoreInfo("sku_shop_mobile", skuStoreItem.getMobile());
        String street = skuStoreItem.getStreet().trim();
        if (!street.contains("区")) {
            street = skuStoreItem.getDistrictName().trim() + street;
        }
        saveStoreInfo("sku_shop_street", street);
    }

    // 双击退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press more than 2000 ms after the last hint shows the hint and restarts the
        // window; a press within the window finishes the activity and ends the process. For
        // example, presses at 5000 and 6500 ms: the first shows the hint, and the second, 1500 ms
        // later, exits. Other keys and actions go to the superclass.
        boolean result;
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastOnBackTime > 2000) {
                showToast(R.string.sku_exit_onback_again);
                lastOnBackTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // 弹出更新对话框
    private void showUpdateDialog() {
        // Uses the APK's log text as the message when it is not empty, otherwise a fixed string
        // resource. The dialog is set not cancelable, so it is closed only through its two
        // buttons.
        mDialogUtils = DialogManager.create();
        mDialogUtils.initSubmitDialog(this);
        mDialogUtils.setTitle(R.string.dilog_submit_update_app_title);
        if (!TextUtils.isEmpty(mApkInfo.getApkLog())) {
            mDialogUtils.setContent(mApkInfo.getApkLog());
        } else {
            mDialogUtils
                    .setContent(R.string.dilog_submit_update_app_content);
        }
        mDialogUtils.setConfirmText(R.string.dilog_submit_update_btn_update);
        mDialogUtils.setCancelText(R.string.dilog_submit_update_btn_no_update);
        mDialogUtils
                .setButtonTextColor(getResources().getColor(R.color.dialog_submit_btn_text_color_bule));
        mDialogUtils.setCancelable(false);
        mDialogUtils.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the prompt, sets up a horizontal, non-cancelable progress dialog, shows
                // it, then starts the download that drives it.
                mDialogUtils.dismissSubmitDialog();
                m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                m_pDialog.setTitle(getString(R.string.show_Dialog_Title));
                m_pDialog.setMessage(getString(R.string.show_Dialog_Message));
                m_pDialog.setCancelable(false);
                m_pDialog.show();
                download();
            }
        });
        mDialogUtils.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When getIsAutoDownload returns 1, declining the update finishes this activity;
                // any other value only closes the dialog.
                if (mApkInfo.getIsAutoDownload() == 1) {
                    finish();
                } else {
                    // 取消
                    mDialogUtils.dismissSubmitDialog();
                }
            }
        });
        mDialogUtils.showSubmitDialog();
    }


    private void download() {
        String dowloadDir = Config.getAppUpdate();
        File f = new File(dowloadDir);

        if (!f.exists()) {
            f.mkdirs();
        }

        int downloadTN = 1; // 下载线程数

        String downloadUrl = mApkInfo.getDownloadUrl();

        // The file name is the text after the last slash: ".../app/shop.apk" gives "shop.apk".
        // With no slash, lastIndexOf returns -1, begin becomes 0, and the whole URL is used.
        int begin = downloadUrl.lastIndexOf("/") + 1;
        String fileName = downloadUrl.substring(begin); // 文件名

        // The directory and file name are joined with no separator, so the value from Config must
        // already end with one.
        filepath = dowloadDir + fileName;

        // The handler is passed in so the manager can post the progress and failure messages
        // handled below.
        dt = new DownloadManager(downloadUrl, downloadTN, filepath, handler, 0, 0);
        dt.start();

    }

    /**
     * Message 0 computes the percentage as downloaded over total times 100, truncated to an int:
     * 512 of 2048 bytes gives 25. At 100 it closes the progress dialog and opens the saved file;
     * below 100 it only moves the bar. Message 1 closes the dialog and shows the failure toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 0:
                    int proces = Double.valueOf(((dt.downloadedLength * 1.0) / dt.totalLength) * 100).intValue();

                    if (proces == 100) {
                        m_pDialog.cancel();
                        openFile(new File(filepath));
                    } else    //正在下载
                    {
                        //更新进度
                        m_pDialog.setProgress(proces);
                    }
                    break;
                case 1:
                    m_pDialog.cancel();
                    ToastUtils.showToast(getString(R.string.loding_failure));
                    break;
            }
        }
    };

    /**
     * Asks the system to view the file as an Android package through a file Uri. The new-task flag
     * is added to the intent before it starts.
     */
    private void openFile(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
