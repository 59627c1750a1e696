/*
 * Shows one store's details, chosen by the "sid" extra, and edits its business hours, delivery
 * method and freight rules. StoreLoadSuccess fills the time ranges, the delivery method and the
 * freight summary. The freight amounts are also kept in fields, so the freight screen opens with
 * them and its result can be written back. Picking an opening or closing time joins the new value
 * with the other view's text into a "start-stop" string and saves it through updateDeliveryTime.
 * Picking a delivery method saves it through updateStore. Each save changes the views only after
 * ResultHandler accepts the server's answer.
 */
package com.bellavio.shopkeeper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetix.android.action.ActionExecutor;
import com.dratetix.android.action.ErrorCallback;
import com.dratetix.common.bean.ResultBean;
import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuStoreModel;
import com.bellavio.shopkeeper.bean.constant.Constant;
import com.bellavio.shopkeeper.dialog.ActionSheetDialog;
import com.bellavio.shopkeeper.dialog.ActionSheetDialog.SheetItemColor;
import com.bellavio.shopkeeper.tools.DialogManager;
import com.bellavio.shopkeeper.util.ImageLoaderUtils;
import com.bellavio.shopkeeper.util.ResultHandler;
import com.bellavio.shopkeeper.util.PreferenceUtils;
import com.bellavio.shopkeeper.util.SkuApi;
import com.bellavio.shopkeeper.util.ToastUtils;
import com.bellavio.shopkeeper.view.TitleBarView;
import com.ywl5320.pickaddress.SetTimeDialog;

/**
 * 门店详情
 */
public class SkuStoreDetailActivity extends SkuBaseActivity implements View.OnClickListener {

    /**
     * The two business-time views hold "HH:MM" text set by showRange, and the time pickers in
     * onClick parse that text back as hour and minute.
     */
    TextView businessStartView;//开始营业时间
    TextView businessStopView;//营业结束时间
    TextView deliveryTypeView;//配送方式
    TextView deliveryStartTimeView;//配送开始时间
    TextView deliveryStopTimeView;//配送结束时间
    TextView freightInfoContentView;
    /**
     * The three freight amounts come from the store load or the freight screen's result, and are
     * sent back to that screen each time it opens.
     */
    String deliveryFee;//配送费
    String deliveryStartAmount;//起送金额
    String deliveryMiniAmount;
    RelativeLayout freightInfoLayout;//运费规则layout
    private TextView gwNumberView;//GW号
    private RelativeLayout deliveryTypeLayout;//配送方式菜单
    private TitleBarView titleBar;
    
    private ImageView logoView;
    
    //店铺id
    String storeId = "";

    //结果
    ResultBean result;

    /**
     * 加载门店详情
     */
    private void loadStoreDetail() {
        DialogManager.showAlert(this, R.string.loading, true);
        StoreLoadSuccess success = new StoreLoadSuccess(this);
        StoreLoadFailure failure = new StoreLoadFailure(this);
        new ActionExecutor(success, failure).execute();
    }

    /**
     * init views for this activity
     */
    private void setupViews() {
        titleBar.setTitle("门店详情");
        String gwNumber = PreferenceUtils.getPrefString(this, "GwSKConf", "sku_gwnumber", "");
        gwNumberView.setText(gwNumber);
        String logoUrl = getIntent().getStringExtra("logo");
        // A non-empty "logo" extra is shown; otherwise the shop logo stored in the preferences is
        // used.
        ImageLoaderUtils.displayImageWithOptions(TextUtils.isEmpty(logoUrl)?PreferenceUtils.getPrefString(this, "GwSKConf", "sku_shop_logo", ""):logoUrl, logoView, ImageLoaderUtils.defaultDisplayOptions());
        freightInfoLayout.setOnClickListener(this);
        deliveryTypeLayout.setOnClickListener(this);
        businessStartView.setOnClickListener(this);
        // Only the freight row, the delivery-method row and the two business-time views get click
        // handling; the delivery time views are display only.
        businessStopView.setOnClickListener(this);
    }

    /**
     * find views by ids
     */
    private void findViews() {
    	titleBar = (TitleBarView) findViewById(R.id.sku_titlebar);
        gwNumberView = (TextView) findViewById(R.id.tv_sku_store_detail_gwnumber);
        businessStartView = (TextView) findViewById(R.id.tv_sku_store_detail_business_time_start);
        businessStopView = (TextView) findViewById(R.id.tv_sku_store_detail_business_time_stop);
        deliveryTypeView = (TextView) findViewById(R.id.tv_sku_store_detail_delivery_type);
        deliveryStartTimeView = (TextView) findViewById(R.id.tv_sku_store_detail_delivery_time_start);
        deliveryStopTimeView = (TextView) findViewById(R.id.tv_sku_store_detail_delivery_time_stop);
        freightInfoContentView = (TextView) findViewById(R.id.tv_sku_store_detail_freight_info_content);
        freightInfoLayout = (RelativeLayout) findViewById(R.id.rl_sku_store_detail_freight_info);
        deliveryTypeLayout = (RelativeLayout) findViewById(R.id.rl_sku_store_detail_delivery_type);
        logoView = (ImageView)findViewById(R.id.iv_sku_store_detail_logo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // The freight screen's reply carries the three amounts as extras, and data is read
            // directly, so this code is expected to come with an intent.
            case Constant.RESULT_CODE_DELIERY_FEE_SUBMIT_SUCESS:
                //运费信息有变化
                deliveryStartAmount = data.getStringExtra("deliveryStartAmount");
                deliveryMiniAmount = data.getStringExtra("deliveryMiniAmount");
                deliveryFee = data.getStringExtra("deliveryFee");
                // The template takes four values in this order: start amount, free-delivery
                // minimum, fee, and the minimum again, the same order the store load uses.
                freightInfoContentView.setText(String.format(getResources().getString(R.string.sku_delivery_messages),deliveryStartAmount,deliveryMiniAmount,deliveryFee,deliveryMiniAmount));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sku_store_detail_business_time_start:
                //选择开始营业时间
                final SetTimeDialog dialog = new SetTimeDialog(this);
                // The shown text is split at ":" to preset the picker; for example "09:30" presets
                // hour 9 and minute 30.
                String start = businessStartView.getText().toString();
                dialog.setTime(Integer.valueOf(start.split(":")[0]), Integer.valueOf(start.split(":")[1]));
                dialog.show();
                dialog.setOnTimeListener(new BusinessStartTimeListener(this));
                break;
            case R.id.tv_sku_store_detail_business_time_stop:
                //选择结束营业时间
                final SetTimeDialog stopDialog = new SetTimeDialog(this);
                String stop = businessStopView.getText().toString();
                stopDialog.setTime(Integer.valueOf(stop.split(":")[0]), Integer.valueOf(stop.split(":")[1]));
                stopDialog.show();
                stopDialog.setOnTimeListener(new BusinessStopTimeListener(this));
                break;
            case R.id.rl_sku_store_detail_delivery_type:
                //选择配送方式
                new ActionSheetDialog(this)
                        .builder().setCancelable(false).setCanceledOnTouchOutside(false)
                        .addSheetItem("送货上门", SheetItemColor.Red,
                                new DeliveryDoorListener(this))
                        .addSheetItem("客户自提", SheetItemColor.Red,
                                new SelfPickupListener(this)).show();
                break;
            case R.id.rl_sku_store_detail_freight_info:
                //设置运费相关
                Intent intent = new Intent(this, SkuFreightInfoActivity.class);
                intent.putExtra("deliveryFee", deliveryFee);
                intent.putExtra("deliveryStartAmount", deliveryStartAmount);
                intent.putExtra("deliveryMiniAmount", deliveryMiniAmount);
                // The store id goes under "key_sid", a different key from the "sid" this screen
                // was started with.
                intent.putExtra("key_sid", storeId);
                // Request code 0; onActivityResult reacts only to the result code the freight
                // screen returns.
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * 修改门店配送方式
     *
     * @param deliveryType 配送方式
     */
    protected void updateStore(String deliveryType) {
        DialogManager.showAlert(this, R.string.loading, false);
        // The chosen label itself, for example "送货上门", is sent to the server and, on success,
        // shown in the delivery-type view.
        DeliveryTypeSuccess success = new DeliveryTypeSuccess(this, deliveryType);
        DeliveryTypeFailure failure = new DeliveryTypeFailure(this, deliveryType);
        new ActionExecutor(success, failure).execute();
    }

    /**
     * 更新配送时间
     */
    protected void updateDeliveryTime(String hour, String distance, int distype) {
        // hour carries the whole "start-stop" range; both time listeners pass null for distance.
        DialogManager.showAlert(this, R.string.loading, false);
        TimeUpdateSuccess success = new TimeUpdateSuccess(this,distype,hour,distance);
        TimeUpdateFailure failure = new TimeUpdateFailure(this,distype,hour,distance);
        new ActionExecutor(success, failure).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_store_detail);
        super.initBaseViews();
        // Read before the first load, because StoreLoadSuccess and every save request send this
        // id; a missing extra replaces the "" default with null.
        storeId = getIntent().getStringExtra("sid");
        findViews();
        setupViews();
        loadStoreDetail();
    }

    /** Shows "start-stop" times in two views. */
    static void showRange(String range, TextView startView, TextView stopView) {
        // A null range gives an empty array, and any text without exactly one '-' leaves both
        // views untouched. For example, "08:00 - 22:00" splits into two parts that trim to "08:00"
        // and "22:00".
        String[] times = range == null ? new String[0] : range.split("-");
        if (times.length == 2) {
            startView.setText(times[0].trim());
            stopView.setText(times[1].trim());
        }
    }

    /** Loads the store and fills the screen. */
    static class StoreLoadSuccess implements ActionExecutor.Action {
        private SkuStoreDetailActivity activity;

        StoreLoadSuccess(SkuStoreDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public ResultBean request() {
            return SkuApi.getInstance().getStoreDetail(activity.storeId);
        }

        @Override
        public void handle(ResultBean result) {
            DialogManager.dismissAlert();
            activity.result = result;
            // Returns without touching the views when ResultHandler rejects the result or the data
            // is not a SkuStoreModel.
            if (!ResultHandler.handleResult(result, activity) || !(result.getResultData() instanceof SkuStoreModel)) {
                return;
            }
            SkuStoreModel store = (SkuStoreModel) result.getResultData();
            // Business hours and delivery times use the same "start-stop" format, so one helper
            // fills both pairs of views.
            showRange(store.getBusinessHours(), activity.businessStartView, activity.businessStopView);
            showRange(store.getDeliveryTimeRange(), activity.deliveryStartTimeView, activity.deliveryStopTimeView);
            activity.deliveryTypeView.setText(store.getDeliveryType());
            // These amounts are stored as well as shown, because the freight row opens the freight
            // screen with them.
            activity.deliveryFee = store.getDeliveryFee();
            activity.deliveryStartAmount = store.getMinAmountOfDelivery();
            activity.deliveryMiniAmount = store.getMinAmountOfFreeDelivery();
            activity.freightInfoContentView.setText(String.format(activity.getString(R.string.sku_delivery_messages),
                    activity.deliveryStartAmount, activity.deliveryMiniAmount, activity.deliveryFee, activity.deliveryMiniAmount));
        }
    }

    static class StoreLoadFailure implements ErrorCallback {
        private SkuStoreDetailActivity activity;

        StoreLoadFailure(SkuStoreDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handle(Exception exception, String msg) {
            DialogManager.dismissAlert();
            ToastUtils.showToast(activity.getString(R.string.loding_failure));
        }
    }

    /** Saves the delivery method and shows it. */
    static class DeliveryTypeSuccess implements ActionExecutor.Action {
        private SkuStoreDetailActivity activity;
        private String deliveryType;

        DeliveryTypeSuccess(SkuStoreDetailActivity activity, String deliveryType) {
            this.activity = activity;
            this.deliveryType = deliveryType;
        }

        @Override
        public ResultBean request() {
            // Only the store id and the delivery type are filled in; every other field is passed
            // as null.
            return SkuApi.getInstance().saveSupermarketInfo(null, null, null, null, null, activity.storeId, null, null, deliveryType);
        }

        @Override
        public void handle(ResultBean result) {
            DialogManager.dismissAlert();
            activity.result = result;
            if (ResultHandler.handleResult(result, activity)) {
                activity.deliveryTypeView.setText(deliveryType);
            }
        }
    }

    static class DeliveryTypeFailure implements ErrorCallback {
        private SkuStoreDetailActivity activity;

        DeliveryTypeFailure(SkuStoreDetailActivity activity, String deliveryType) {
            this.activity = activity;
        }

        @Override
        public void handle(Exception exception, String msg) {
            DialogManager.dismissAlert();
            ToastUtils.showToast(activity.getString(R.string.loding_failure));
        }
    }

    /**
     * Saves the business hours ("start-stop"); distype 0 is the opening time, 1 the closing time.
     * The distance range is sent only when given.
     */
    static class TimeUpdateSuccess implements ActionExecutor.Action {
        private SkuStoreDetailActivity activity;
        private int distype;
        private String hour;
        private String distance;

        TimeUpdateSuccess(SkuStoreDetailActivity activity, int distype, String hour, String distance) {
            this.activity = activity;
            this.distype = distype;
            this.hour = hour;
            this.distance = distance;
        }

        @Override
        public ResultBean request() {
            // The full range is sent in the fifth position, with the store id and the optional
            // distance; the other fields are null.
            return SkuApi.getInstance().saveSupermarketInfo(null, null, null, null, hour, activity.storeId, null, distance);
        }

        @Override
        public void handle(ResultBean result) {
            DialogManager.dismissAlert();
            activity.result = result;
            if (ResultHandler.handleResult(result, activity)) {
                // On success the saved range is split back into the two business-time views, so
                // the view that was not picked keeps its text.
                showRange(hour, activity.businessStartView, activity.businessStopView);
            }
        }
    }

    static class TimeUpdateFailure implements ErrorCallback {
        private SkuStoreDetailActivity activity;

        TimeUpdateFailure(SkuStoreDetailActivity activity, int distype, String hour, String distance) {
            this.activity = activity;
        }

        @Override
        public void handle(Exception exception, String msg) {
            DialogManager.dismissAlert();
            ToastUtils.showToast(activity.getString(R.string.loding_failure));
        }
    }

    /** A picked opening time is saved with the shown closing time. */
    static class BusinessStartTimeListener implements SetTimeDialog.OnTimeListener {
        private SkuStoreDetailActivity activity;

        BusinessStartTimeListener(SkuStoreDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTimeSet(int hour, int minute) {
            // %02d pads each part, so a pick of 9:05 with "22:00" shown as the closing time saves
            // "09:05-22:00".
            activity.updateDeliveryTime(String.format("%02d:%02d", hour, minute) + "-"
                    + activity.businessStopView.getText().toString(), null, 0);
        }
    }

    /** A picked closing time is saved with the shown opening time. */
    static class BusinessStopTimeListener implements SetTimeDialog.OnTimeListener {
        private SkuStoreDetailActivity activity;

        BusinessStopTimeListener(SkuStoreDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTimeSet(int hour, int minute) {
            // The opening time is kept as shown: "09:00" with a pick of 21:30 saves "09:00-21:30".
            activity.updateDeliveryTime(activity.businessStartView.getText().toString() + "-"
                    + String.format("%02d:%02d", hour, minute), null, 1);
        }
    }

    static class DeliveryDoorListener implements ActionSheetDialog.ActionSheetItemListener {
        private SkuStoreDetailActivity activity;

        DeliveryDoorListener(SkuStoreDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(int position) {
            // The item position is not consulted; each listener is bound to one fixed label.
            activity.updateStore("送货上门");
        }
    }

    static class SelfPickupListener implements ActionSheetDialog.ActionSheetItemListener {
        private SkuStoreDetailActivity activity;

        SelfPickupListener(SkuStoreDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(int position) {
            activity.updateStore("客户自提");
        }
    }
}
