/*
 * Lets a shopkeeper look up a product by a 13-digit EAN-13 barcode, typed in or decoded from the
 * camera with ZBar, and then put it on sale with a chosen quantity. One screen is switched between
 * five layouts by changViewType, driven by button clicks and by server replies. Each lookup and
 * each shelving runs through a CustomRunnable pair. The first action stores the server reply in
 * mResultBean and the second reads it to update the views, so mBarcode must hold the code before
 * either call. Camera state (mCamera, previewing, barcodeScanned, isFirstEnter) is opened in
 * onCreate, released in onPause and reopened in onResume.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetix.android.action.CustomRunnable;
import com.dratetix.android.toast.ToastHelper;
import com.dratetix.common.IDataAction;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuGoodsItem;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.common.AppInfo;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ImageUtil;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.BeepVibrator;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.util.VisitServerUtil;
import com.bellavio.shopkeeper.view.AlwaysMarqueeTextView;
import com.bellavio.shopkeeper.view.CameraPreview;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class SkuGroundingActivity extends SkuBaseActivity implements View.OnClickListener {

    static {
        // The native library is loaded once when the class is initialized, ahead of onCreate and
        // of any ImageScanner built in initCamera.
        System.loadLibrary("iconv");
    }

    // 视图的几种类型
    private static final int VIEW_TYPE_SWEEP_PRE = 1;           // 初始界面
    /**
     * Each of these values is passed to changViewType, which sets the visibility of the product
     * panel, quantity row, confirm button and camera preview for that step.
     */
    private static final int VIEW_TYPE_IF_GROUNDING = 2;        // 确认界面
    private static final int VIEW_TYPE_GROUNDING_SUCCESS = 3;   // 成功界面
    private static final int VIEW_TYPE_SWEEPING = 4;            // 扫描界面
    private static final int VIEW_TYPE_GROUNDING_GOODS_EXIST = 5;   // 商品已经上架界面

    /**
     * The query button accepts only this length; a typed code of any other length, such as an
     * 8-digit one, is rejected as a format error.
     */
    private static final int EAN13 = 13; // 13位条形码
    private static final int EAN8 = 8; // 8位条形码

    private ImageView iv_sku_grounding_iamge; // 商品缩略图
    private AlwaysMarqueeTextView tv_sku_grounding_name; // 商品名称
    private TextView tv_sku_grounding_barcode; // 商品条码
    private TextView tv_sku_grounding_status; // 上架状态
    private Button btn_sku_grounding_add; // 数量+
    private Button btn_sku_grounding_confirm; // 上架
    private Button btn_sku_grounding_get_goodsinfo; // 查询

    private EditText et_sku_grounding_barcode; // 商品条码
    private LinearLayout ll_sku_grounding_show; // 商品信息显示 linearlayout
    private LinearLayout ll_sku_grounding_show_numuber; // 数量显示 linearlayout

    private Button button_sku_grounding_sweep;

    /**
     * Set either from the typed text when querying or from a decoded symbol, and read by both
     * server calls, so it must be assigned before getGoodsInfo or grounding runs.
     */
    private String mBarcode; // 扫描的条码结果
    /**
     * 上架结果实体
     */
    private ResultBean mResultBean;
    /**
     * 商品实体类
     */
    private SkuGoodsItem mSkuGoodsItem;

    /**
     * 是否上架成功
     */
    protected boolean isGroundingSuccess;

    /**
     * Quantity text; the plus and minus buttons and the confirm check all parse it as an int, and
     * clearWidgetData resets it to "1".
     */
    private EditText et_sku_grounding_number;

    private Button btn_sku_grounding_reduction;
    /**
     * 底部导航栏返回
     */
    private Button button_sku_top_back;
    /**
     * 商品上架的状态
     */
    private String mAuditingStatus;
    /**
     * Plays the alert on each successful decode; its ringer state is refreshed on every resume.
     */
    private BeepVibrator mSoundManager;
    private FrameLayout previewLayout;
    private ImageView scanLine;

    /**
     * Built only when the camera opened, so otherwise it stays null; previewCb, its only reader,
     * is registered only in that same case.
     */
    ImageScanner scanner;

    /**
     * True after a decode has stopped the preview, and also set in onPause; the sweep button reads
     * it to know that it must restart the preview before scanning again.
     */
    private boolean barcodeScanned = false;
    /**
     * Guards doAutoFocus: once it is false, the pending focus loop stops calling autoFocus, which
     * matters after the camera is stopped or released.
     */
    private boolean previewing = true;

    private Camera mCamera;
    private CameraPreview mPreview;
    private Handler autoFocusHandler;
    /**
     * Lets onResume skip reopening the camera on the first resume, since onCreate already opened
     * it through initCamera.
     */
    private boolean isFirstEnter = true;

    /**
     * Static, so every instance shares it and it reflects only the latest open attempt;
     * changViewType, onClick and onResume read it to decide whether scanning is possible.
     */
    private static boolean isOpenCamera = true;

    /**
     * One-shot flag read by clearWidgetData: the barcode text is cleared only while it is true,
     * and the flag is reset to false right after.
     */
    private boolean isClearBarcode = false;

    /**
     * When Camera.open throws, for example because another app holds the camera, this returns null
     * and records the failure in isOpenCamera; callers check the flag rather than the return
     * value.
     */
    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            c = Camera.open();
            isOpenCamera = true;
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            isOpenCamera = false;
        }
        return c;
    }

    /**
     * autoFocusHandler is created before the open attempt because onPause removes callbacks from
     * it unconditionally, even when the camera failed to open.
     */
    public void initCamera() {
        autoFocusHandler = new Handler();
        mCamera = getCameraInstance();
        if (isOpenCamera) {
            /* Instance barcode scanner */
            scanner = new ImageScanner();
            // A density of 3 makes ZBar scan every third pixel row and column, trading some
            // accuracy for speed; symbol type 0 applies the setting to all symbol types.
            scanner.setConfig(0, Config.X_DENSITY, 3);
            scanner.setConfig(0, Config.Y_DENSITY, 3);

            // The preview gets both callbacks: previewCb receives each frame for decoding, and
            // autoFocusCB keeps the focus loop going.
            mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
            previewLayout.addView(mPreview);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_grounding);
        super.initTitleBar();
        // Registers this screen in the app-wide activity list; onDestroy removes it again.
        AppInfo.getInstance().addActivity(this);
        mSoundManager = BeepVibrator.getInstance(this);
        initView();
        // initCamera adds its preview to previewLayout, so it must run after initView has looked
        // up the views.
        initCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppInfo.getInstance().removeActivity(this);
    }

    private void initView() {
        button_sku_top_back = (Button) findViewById(R.id.button_sku_top_back);
        button_sku_top_back.setOnClickListener(this);
        button_sku_grounding_sweep = (Button) findViewById(R.id.button_sku_grounding_sweep);
        button_sku_grounding_sweep.setOnClickListener(this);

        btn_sku_grounding_confirm = (Button) findViewById(R.id.btn_sku_grounding_confirm); // 上架
        btn_sku_grounding_confirm.setOnClickListener(this);
        btn_sku_grounding_reduction = (Button) findViewById(R.id.btn_sku_grounding_reduction);
        btn_sku_grounding_reduction.setOnClickListener(this);
        btn_sku_grounding_add = (Button) findViewById(R.id.btn_sku_grounding_add); // 数量+
        btn_sku_grounding_add.setOnClickListener(this);
        btn_sku_grounding_get_goodsinfo = (Button) findViewById(R.id.btn_sku_grounding_get_goodsinfo); // 查询
        btn_sku_grounding_get_goodsinfo.setOnClickListener(this);

        et_sku_grounding_barcode = (EditText) findViewById(R.id.et_sku_grounding_barcode);
        et_sku_grounding_number = (EditText) findViewById(R.id.et_sku_grounding_number); // 输入数量

        ll_sku_grounding_show = (LinearLayout) findViewById(R.id.ll_sku_grounding_show); // 显示商品情况

        ll_sku_grounding_show_numuber = (LinearLayout) findViewById(R.id.ll_sku_grounding_show_numuber);

        tv_sku_grounding_status = (TextView) findViewById(R.id.tv_sku_grounding_status);
        tv_sku_grounding_name = (AlwaysMarqueeTextView) findViewById(R.id.tv_sku_grounding_name);
        tv_sku_grounding_barcode = (TextView) findViewById(R.id.tv_sku_grounding_barcode);

        iv_sku_grounding_iamge = (ImageView) findViewById(R.id.iv_sku_grounding_iamge);

        // Hosts the CameraPreview that initCamera and onResume add, and that onPause removes.
        previewLayout = (FrameLayout) findViewById(R.id.cameraPreview);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);

        // 初始化界面
        changViewType(VIEW_TYPE_SWEEP_PRE);
    }

    private void startScanLineAnim() {
        scanLine.setVisibility(View.VISIBLE);
        // The line slides from the top of its parent down to 85% of the parent's height. In a
        // 400-pixel-tall parent it travels 340 pixels every 3000 ms, then restarts from the top,
        // forever.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.85f);
        animation.setDuration(3000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);

        scanLine.startAnimation(animation);
    }

    /**
     * Clearing the animation before hiding the line stops the repeat; this runs for every layout
     * except scanning, and after each decode.
     */
    private void closeScanLineAnim() {
        scanLine.clearAnimation();
        scanLine.setVisibility(View.GONE);
    }

    /**
     * SWEEP_PRE and SWEEPING both wipe the shown product data. IF_GROUNDING shows the product with
     * the quantity row and confirm button, while GROUNDING_SUCCESS and GOODS_EXIST show it without
     * them. Only SWEEPING shows the camera preview, and it starts the scan line only when the
     * camera opened.
     */
    private void changViewType(int viewType) {
        switch (viewType) {
            case VIEW_TYPE_SWEEP_PRE:

                // 清空所有的数据
                clearWidgetData();

                ll_sku_grounding_show.setVisibility(View.GONE); // 商品信息
                btn_sku_grounding_confirm.setVisibility(View.GONE); // 上架
                button_sku_grounding_sweep.setClickable(true); // 扫描／退出
                btn_sku_grounding_get_goodsinfo.setClickable(true); // 查询

                previewLayout.setVisibility(View.GONE);
                closeScanLineAnim();
                break;

            case VIEW_TYPE_IF_GROUNDING:

                // Resetting the flag here means that, after a new lookup, a back press no longer
                // opens the stock screen for an earlier success.
                isGroundingSuccess = false;

                ll_sku_grounding_show.setVisibility(View.VISIBLE); // 商品信息

                ll_sku_grounding_show_numuber.setVisibility(View.VISIBLE);

                btn_sku_grounding_confirm.setVisibility(View.VISIBLE); // 上架
                button_sku_grounding_sweep.setClickable(true); // 扫描／退出
                btn_sku_grounding_get_goodsinfo.setClickable(true); // 查询

                previewLayout.setVisibility(View.GONE);
                closeScanLineAnim();
                break;
            case VIEW_TYPE_GROUNDING_SUCCESS:

                ll_sku_grounding_show.setVisibility(View.VISIBLE); // 商品信息

                ll_sku_grounding_show_numuber.setVisibility(View.GONE);

                btn_sku_grounding_confirm.setVisibility(View.GONE); // 上架
                button_sku_grounding_sweep.setClickable(true); // 扫描／退出
                btn_sku_grounding_get_goodsinfo.setClickable(true); // 查询

                previewLayout.setVisibility(View.GONE);
                closeScanLineAnim();
                break;
            case VIEW_TYPE_SWEEPING:
                isGroundingSuccess = false;

                clearWidgetData();
                ll_sku_grounding_show.setVisibility(View.GONE); // 商品信息

                ll_sku_grounding_show_numuber.setVisibility(View.GONE);

                btn_sku_grounding_confirm.setVisibility(View.GONE); // 上架
                button_sku_grounding_sweep.setClickable(true); // 扫描／退出
                btn_sku_grounding_get_goodsinfo.setClickable(true); // 查询

                previewLayout.setVisibility(View.VISIBLE);
                if (isOpenCamera) {
                    startScanLineAnim();
                }
                break;
            case VIEW_TYPE_GROUNDING_GOODS_EXIST:
                ll_sku_grounding_show.setVisibility(View.VISIBLE); // 商品信息
                ll_sku_grounding_show_numuber.setVisibility(View.GONE);
                btn_sku_grounding_confirm.setVisibility(View.GONE); // 上架
                button_sku_grounding_sweep.setClickable(true); // 扫描／退出
                btn_sku_grounding_get_goodsinfo.setClickable(true); // 查询
                previewLayout.setVisibility(View.GONE);
                closeScanLineAnim();
                break;
        }
    }


    /**
     * 清空所用的数据
     */
    private void clearWidgetData() {
        // The quantity falls back to "1", the same default the shelving call sends when the field
        // is empty.
        et_sku_grounding_number.setText("1"); // 数量
        iv_sku_grounding_iamge.setImageResource(R.color.white); // 商品图标
        tv_sku_grounding_name.setText(""); // 名字
        tv_sku_grounding_barcode.setText(""); // 条码

        if(isClearBarcode){
            et_sku_grounding_barcode.setText("");
            isClearBarcode = false;
        }
    }

    /**
     * 清空条码的文本
     */
    private void clearBarcodeText() {
        et_sku_grounding_barcode.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sku_grounding_confirm: // 上架

                try {
                    String number = et_sku_grounding_number.getText().toString().trim();
                    // Shelving is allowed only when the last lookup reported status "1"; before
                    // any lookup mAuditingStatus is null, so the status error is shown.
                    if (!TextUtils.isEmpty(mAuditingStatus) && mAuditingStatus.equals("1")) {
                        if (!TextUtils.isEmpty(number)) {
                            // 判断是否大于999999
                            int gNum = Integer.valueOf(number);
                            // These breaks leave the whole switch, so grounding is skipped:
                            // "1000000" is rejected as too large and "0" as zero, while "12" goes
                            // on to grounding.
                            if (gNum > 999999) {
                                showToast(R.string.sku_grounding_error_number_over);
                                break;
                            }

                            if (gNum == 0) {
                                showToast(R.string.sku_grounding_error_number_no_zero);
                                break;
                            }

                            grounding();
                        } else {
                            showToast(R.string.sku_grounding_error_number_no);
                        }
                    } else {
                        showToast(R.string.sku_grounding_error_status_error);
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showToast(R.string.sku_grounding_error_number_fit);
                }
                break;

            case R.id.button_sku_grounding_sweep: // 扫描

                changViewType(VIEW_TYPE_SWEEPING);

                // After a decode, previewCb stopped the preview and removed its callback, so both
                // are restored here and the focus loop is restarted; on a first scan the preview
                // is already running.
                if (barcodeScanned) {
                    barcodeScanned = false;
                    et_sku_grounding_barcode.setText("");
                    mCamera.setPreviewCallback(previewCb);
                    mCamera.startPreview();
                    previewing = true;
                    mCamera.autoFocus(autoFocusCB);
                }

                // When the camera failed to open, the scanning layout is still shown, only without
                // the scan line, so this toast explains why nothing is scanned.
                if(!isOpenCamera){
                    ToastUtils.showToast("不能扫描， 请检查是否开启了相机权限！");
                }


                break;
            case R.id.btn_sku_grounding_get_goodsinfo: // 查询
                mBarcode = et_sku_grounding_barcode.getText().toString().trim();
                // Only a 13-character code is looked up. A non-empty code of another length gets a
                // format error and an empty one gets a prompt, and in both cases the screen
                // returns to the initial layout.
                if (!TextUtils.isEmpty(mBarcode) && mBarcode.length() == EAN13) {

                    getGoodsInfo();
                } else if (!TextUtils.isEmpty(mBarcode) && mBarcode.length() != EAN13) {
                    showToast(R.string.sku_barcode_format_error);
                    isClearBarcode = false;
                    changViewType(VIEW_TYPE_SWEEP_PRE);
                } else {
                    showToast(R.string.sku_please_input_barcode);
                    isClearBarcode = false;
                    changViewType(VIEW_TYPE_SWEEP_PRE);
                }
                break;
            case R.id.btn_sku_grounding_reduction: // 数量-
                try {
                    String num = et_sku_grounding_number.getText().toString().trim();
                    if (!TextUtils.isEmpty(num)) {
                        Integer number = Integer.valueOf(num);
                        // The quantity never drops below 1: "5" becomes "4", "1" stays "1", and
                        // empty text is left alone.
                        if (number.intValue() > 1) {

                            et_sku_grounding_number.setText("" + Integer.valueOf(number.intValue() - 1));
                        }
                    }
                } catch (NumberFormatException e) {
                    showToast(R.string.sku_grounding_error_number_fit);
                }
                break;
            case R.id.btn_sku_grounding_add: // 数量+
                try {
                    String addNum = et_sku_grounding_number.getText().toString().trim();
                    if (!TextUtils.isEmpty(addNum)) {
                        // Increments up to 999999: "999998" becomes "999999", while "999999" shows
                        // the limit toast; empty text is set to "1".
                        if (Integer.valueOf(addNum) < 999999) {
                            Integer number = Integer.valueOf(addNum);
                            et_sku_grounding_number.setText("" + Integer.valueOf(number.intValue() + 1));
                        } else {
                            ToastUtils.showToast(R.string.sku_grounding_error_number_add_error);
                        }
                    } else {
                        et_sku_grounding_number.setText("1");
                    }
                } catch (NumberFormatException e) {
                    showToast(R.string.sku_grounding_error_number_fit);
                }

                break;

            case R.id.button_sku_top_back:

                // After a successful shelving, back opens the stock screen with the updated item
                // instead of returning to the caller; otherwise the activity just closes.
                if (isGroundingSuccess) {
                    Intent intent = new Intent(this, SkuStockActivity.class);
                    intent.putExtra("SkuGoodsItem", mSkuGoodsItem);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    finish();
                } else {
                    finish();
                }

                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 上架
     */
    private void grounding() {
        // completedAction dismisses this loading dialog at its end, on every path.
        DialogManager.showAlert(this, getResources().getString(R.string.loading), false);
        IDataAction action = new IDataAction() {
            @Override
            public Object actionExecute(Object arg0) {
                // 数量
                String number = et_sku_grounding_number.getText().toString().trim();
                // An empty quantity is sent as "1"; the shop id comes from the "GwSKConf"
                // preferences, with "1" as its default.
                if (TextUtils.isEmpty(number)) {
                    number = "1";
                }
                // 商店ID
                String sid = PreferenceUtils.getPrefString(SkuGroundingActivity.this, "GwSKConf", "sku_shop_id", "1");

                // The reply replaces mResultBean, which getGoodsInfo also writes, so
                // completedAction reads whatever this call returned and treats null as a failed
                // request.
                mResultBean = new VisitServerUtil().goodsGrounding(sid, mBarcode, number);
                return null;
            }
        };

        IDataAction completedAction = new IDataAction() {
            @Override
            public Object actionExecute(Object arg0) {
                if (mResultBean != null) {
                    // Result code "1" means success, "2002" forces a re-login, "0" shows the
                    // server's reason, and any other code shows the reason through ToastHelper.
                    if (mResultBean.getResultCode().equals("1")) {
                        // The success layout hides the quantity row and confirm button, so
                        // shelving again needs a new lookup or scan.
                        changViewType(VIEW_TYPE_GROUNDING_SUCCESS);
                        tv_sku_grounding_status.setText("商品上架成功!");

                        clearBarcodeText();

                        // 如果上架成功需要更新数量
                        String number = et_sku_grounding_number.getText().toString().trim();
                        if (!TextUtils.isEmpty(number)) {
                            mSkuGoodsItem.setStock(number);
                            mSkuGoodsItem.setNewStock(Integer.valueOf(number));
                        }

                        Intent data = new Intent();
                        data.putExtra("SkuGoodsItem", mSkuGoodsItem);
                        // The item goes back to the calling activity with
                        // RESULT_CODE_GROUNDING_SUCCESS, and isGroundingSuccess then makes both
                        // back and the top back button open the stock screen.
                        setResult(Constant.RESULT_CODE_GROUNDING_SUCCESS, data);

                        isGroundingSuccess = true;

                    } else {

                        if (TextUtils.equals("2002", mResultBean.getResultCode())) {
                            AppInfo.getInstance().showLoginOutDialog(SkuGroundingActivity.this);
                        } else if(TextUtils.equals("0", mResultBean.getResultCode())){
                            ToastUtils.showToast(mResultBean.getReason());
                        }
                            else {
                            ToastHelper.showToast(SkuGroundingActivity.this, mResultBean.getReason());
                        }
                    }
                } else {
                    ToastHelper.showToast(SkuGroundingActivity.this, getString(R.string.loding_failure));
                }

                DialogManager.dismissAlert();
                return null;
            }
        };
        CustomRunnable run = new CustomRunnable(action, completedAction);
        run.startAction();
    }


    /**
     * 根据条码获取商品的具体信息
     */
    private void getGoodsInfo() {
        // As in grounding, completedAction dismisses this loading dialog on every path, and the
        // reply lands in the shared mResultBean.
        DialogManager.showAlert(this, getResources().getString(R.string.loading), false);
        IDataAction action = new IDataAction() {
            @Override
            public Object actionExecute(Object arg0) {
                // 商店ID
                String sid = PreferenceUtils.getPrefString(SkuGroundingActivity.this, "GwSKConf", "sku_shop_id", "1");

                // The same shop id lookup as in grounding, with "1" used when the preference is
                // missing.
                mResultBean = new VisitServerUtil().barcodeGoods(mBarcode,sid);

                return null;
            }
        };

        IDataAction completedAction = new IDataAction() {
            @Override
            public Object actionExecute(Object arg0) {
                if (mResultBean != null) {

                    if (mResultBean.getResultCode().equals("1")) {

                        // On success the reply's data is cast to SkuGoodsItem, and its name,
                        // barcode and thumbnail fill the product panel before the screen switches
                        // to the confirm layout.
                        mSkuGoodsItem = (SkuGoodsItem) mResultBean.getResultData();
                        tv_sku_grounding_name.setText(mSkuGoodsItem.getName().trim());
                        tv_sku_grounding_barcode.setText(mSkuGoodsItem.getBarcode());

                        ImageUtil.displayImage(mSkuGoodsItem.getThumb(), iv_sku_grounding_iamge);

                        changViewType(VIEW_TYPE_IF_GROUNDING);
                        tv_sku_grounding_status.setText("是否确认上架？");

                        // The quantity field starts at the item's current stock rather than "1".
                        // It stays set because changViewType ran first, and the confirm layout
                        // leaves the field untouched.
                        et_sku_grounding_number.setText(mSkuGoodsItem.getStock());
                        mAuditingStatus = mSkuGoodsItem.getStatus();

                        // A status other than "1" sends the screen back to the initial layout,
                        // which also clears the fields just filled. mAuditingStatus keeps the
                        // non-"1" value, so confirm keeps refusing until a lookup returns "1".
                        if (!mAuditingStatus.equals("1")) {
                            changViewType(VIEW_TYPE_SWEEP_PRE);
                            Toast.makeText(SkuGroundingActivity.this, R.string.sku_grounding_status_error, Toast.LENGTH_LONG).show();
                        }

                    } else {

                        // Code "2002" opens the logout dialog and "0" shows the server's reason,
                        // and both leave the current layout in place; any other code shows the
                        // reply's data as text and resets to the initial layout.
                        if (TextUtils.equals("2002", mResultBean.getResultCode())) {
                            AppInfo.getInstance().showLoginOutDialog(SkuGroundingActivity.this);
                        } else if(TextUtils.equals("0", mResultBean.getResultCode())){
                           ToastUtils.showToast(mResultBean.getReason());

                        }else {
                            Toast.makeText(SkuGroundingActivity.this, mResultBean.getResultData().toString(), Toast.LENGTH_LONG).show();
                            isClearBarcode = false;
                            changViewType(VIEW_TYPE_SWEEP_PRE);
                        }

                    }
                } else {
                    // When there is no reply at all, a failure toast is shown and the screen
                    // resets.
                    Toast.makeText(SkuGroundingActivity.this, getString(R.string.loding_failure), Toast.LENGTH_LONG).show();
                    isClearBarcode = false;
                    changViewType(VIEW_TYPE_SWEEP_PRE);
                }

                DialogManager.dismissAlert();
                return null;
            }
        };
        CustomRunnable run = new CustomRunnable(action, completedAction);
        run.startAction();
    }


    /**
     * previewing is cleared first so that a pending doAutoFocus does nothing. The preview callback
     * is removed before release so no frame reaches previewCb for a released camera, and nulling
     * mCamera makes repeated calls do nothing.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            previewing = false;
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released while the screen is paused. The queued focus runnable and the old
        // CameraPreview are dropped too, because onResume builds a fresh preview on the reopened
        // camera.
        releaseCamera();
        autoFocusHandler.removeCallbacks(doAutoFocus);
        previewLayout.removeAllViews();
        // From now on onResume reopens the camera; barcodeScanned is set here, but onResume resets
        // it right away, together with previewing.
        isFirstEnter = false;
        barcodeScanned = true;
    }

    /**
     * Runs one second after each focus completes and asks for the next one, so autoFocus and
     * autoFocusCB form a loop that stops once previewing is false or the runnable is removed.
     */
    private Runnable doAutoFocus = new Runnable() {
        @Override
        public void run() {
            if (previewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames are read as Y800 grayscale at the preview size. With the camera's default
            // NV21 format, the first width × height bytes are the luminance plane, which is all
            // ZBar needs.
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();

            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // ZBar returns the number of symbols found, or a negative value on error; zero means
            // nothing was found, and the callback simply waits for the next frame.
            int result = scanner.scanImage(barcode);

            if (result != 0) {
                // Scanning stops at the first hit: the callback is removed and the preview halted,
                // so no further frames are decoded until the sweep button restarts them.
                previewing = false;
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();

                mSoundManager.playAlert();
                closeScanLineAnim();

                SymbolSet syms = scanner.getResults();
                for (Symbol sym : syms) {

                    // Each symbol's data overwrites mBarcode before the type check, so a
                    // non-EAN-13 result also replaces it.
                    mBarcode = sym.getData();

                    LogUtils.logInfoWithTag("order1", "getType=" + sym.getType());
                    LogUtils.logInfoWithTag("order1", "mBarcode=" + mBarcode);

                    // The first symbol of another type, such as a QR code, ends the loop with a
                    // toast and no lookup.
                    if (sym.getType() != Symbol.EAN13) {
                        Toast.makeText(SkuGroundingActivity.this, "扫描不是条码类型", Toast.LENGTH_LONG).show();
                        break;
                    }

                    // The first EAN-13 symbol starts the one lookup, and mBarcode keeps it.
                    if (!TextUtils.isEmpty(mBarcode) && sym.getType() == Symbol.EAN13) {
                        getGoodsInfo();
                        // 设置条码结果的文本
                        et_sku_grounding_barcode.setText(mBarcode);
                        break;
                    } else {
                        // Reached only for an EAN-13 symbol with empty data, after which the loop
                        // moves on to the next symbol.
                        Toast.makeText(SkuGroundingActivity.this, getString(R.string.sku_sweep_fail), Toast.LENGTH_LONG).show();
                    }
                }
                // Marks the stopped preview so that the next sweep click restarts it.
                barcodeScanned = true;
            }
        }
    };

    // Mimic continuous auto-focusing
    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // The next focus is requested one second later through doAutoFocus rather than
            // immediately.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, before any new decode can play the alert.
        mSoundManager.refreshRingerState();
        // On the first resume the camera opened in onCreate is still held; later resumes follow
        // onPause, which released it and removed the old preview.
        if (!isFirstEnter) {
            mCamera = getCameraInstance();
            if (isOpenCamera) {
                mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
                previewLayout.addView(mPreview);
            }else{
                closeScanLineAnim();
            }
        }

        // Undoes the flag set in onPause, so after a resume the sweep button only switches the
        // layout and does not restart the preview itself.
        if (barcodeScanned) {
            barcodeScanned = false;
            previewing = true;
        }
    }

    @Override
    public void onBackPressed() {

        // Mirrors the top back button: after a successful shelving the stock screen is opened with
        // the item; otherwise the default back behaviour runs.
        if (isGroundingSuccess) {
            Intent intent = new Intent(this, SkuStockActivity.class);
            intent.putExtra("SkuGoodsItem", mSkuGoodsItem);
            startActivity(intent);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            finish();
        } else
            super.onBackPressed();
    }
}
