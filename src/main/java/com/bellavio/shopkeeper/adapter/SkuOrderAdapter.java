/*
 * Feeds order rows to a list view using two layouts, a full order row and a quick-buy row.
 * getItemViewType returns 1 for items whose sales order type is "11", and 0 otherwise. getView
 * then inflates a new row of that type, or reuses one whose holder is kept in its tag, and hands
 * the item to bindItem or bindQuickBuyItem. Those methods fill text, visibility and click
 * listeners from the SkuOrderItem, and turn status codes into Chinese labels through
 * getStatusText. The list passed to the constructor is kept by reference, so the caller's later
 * edits show once notifyDataSetChanged is called.
 */
package com.bellavio.shopkeeper.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.base.SkuBaseActivity;
import com.bellavio.shopkeeper.bean.SkuOrderItem;
import com.bellavio.shopkeeper.listener.CallClickListener;
import com.bellavio.shopkeeper.listener.OrderCompleteClickListener;
import com.bellavio.shopkeeper.listener.SkuPrintClickListener;
import com.bellavio.shopkeeper.listener.SkuShippingClickListener;
import com.bellavio.shopkeeper.util.BigDecimalUtils;
import com.bellavio.shopkeeper.util.DateUtils;
import com.bellavio.shopkeeper.util.LogUtils;
import com.bellavio.shopkeeper.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SkuOrderAdapter extends BaseAdapter {
    private SkuBaseActivity activity;
    /**
     * Package-private and shared with the caller; getView and getItemViewType index it directly.
     */
    List<SkuOrderItem> orderItems;

    public SkuOrderAdapter(SkuBaseActivity activity, List<SkuOrderItem> orderItems) {
        this.activity = activity;
        this.orderItems = orderItems;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView is never asked for a row of a missing
        // list.
        return orderItems != null && orderItems.size() > 0 ? orderItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, not the SkuOrderItem, so callers must look the item
        // up in orderItems.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        QuickBuyViewHolder quickBuyViewHolder = null;
        // The item is read before the layout is chosen, so position must be below
        // orderItems.size().
        SkuOrderItem item = orderItems.get(position);
        int itemViewType = getItemViewType(position);
        // Since getViewTypeCount is 2, the list view only passes back a convertView made for the
        // same type. That is why casting its tag to the matching holder works.
        switch (itemViewType) {
            case 0:
                if (convertView == null) {
                    // Inflated with a null parent, so the row root's layout params from XML are
                    // not applied.
                    convertView = LayoutInflater.from(activity).inflate(R.layout.sku_order_item, null);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
            case 1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.sku_quick_buy_order_item, null);
                    quickBuyViewHolder = new QuickBuyViewHolder(convertView);
                    convertView.setTag(quickBuyViewHolder);
                } else {
                    quickBuyViewHolder = (QuickBuyViewHolder) convertView.getTag();
                }
                break;
        }
        // Binding runs for both new and reused rows, so every view a bind method touches must be
        // set on every path, or values from an earlier item remain.
        switch (itemViewType) {
            case 0:
                bindItem(item, holder);
                break;
            case 1:
                bindQuickBuyItem(item, quickBuyViewHolder);
                break;
        }
        return convertView;
    }

    private void bindQuickBuyItem(SkuOrderItem item, QuickBuyViewHolder quickBuyViewHolder) {
        // Quick-buy rows always show the fixed quick-buy label in place of a delivery mode.
        quickBuyViewHolder.tvShippingTypeName.setText(activity.getString(R.string.quick_buy));
        quickBuyViewHolder.orderCode.setText(item.getCode());
        String createTime = item.getCreateTime();
        // The literal text "null" is treated like a missing value, since item fields may carry it
        // as a string.
        if (!TextUtils.isEmpty(createTime) && !createTime.equals("null")) {
            quickBuyViewHolder.createTime.setText(StringUtils.formatDateTimeString(createTime));
        } else {
            quickBuyViewHolder.createTime.setText("");
        }
        if (!TextUtils.isEmpty(item.getUserMobile()) && !item.getUserMobile().equals("null")) {
            // A present mobile is masked by StringUtils.maskPhoneNumber; a missing one shows the
            // sku_no string.
            quickBuyViewHolder.mobile.setText(StringUtils.maskPhoneNumber(item.getUserMobile()));
        } else {
            quickBuyViewHolder.mobile.setText(activity.getString(R.string.sku_no));
        }
        // Both amounts are shown as received, without the StringUtils.formatMoney step the full
        // row uses.
        quickBuyViewHolder.consumeMoney.setText(item.getTotalAmount());
        quickBuyViewHolder.payMoney.setText(item.getPayAmount());
        quickBuyViewHolder.statusName.setText(getStatusText(item.getStatus()));
        // Each bind sets a new listener, so a reused row calls about the item it now shows.
        quickBuyViewHolder.btnCall.setOnClickListener(new CallClickListener(activity, item, false));
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, here 0 and 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is the fallback for a null list, a null item or a blank sales order type.
        int result = 0;
        if (orderItems != null) {
            SkuOrderItem skuOrderItem = orderItems.get(position);
            if (skuOrderItem != null) {
                String type = skuOrderItem.getSalesOrderType();
                // Sales order type "11" is shown with the quick-buy layout
                if (!StringUtils.isNullOrEmpty(type)) {
                    if (type.equals("11")) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Maps status codes "1" to "6" to fixed Chinese labels; an empty, null or unknown code gives
     * "".
     */
    public String getStatusText(String status) {
        String statusText = "";
        if (!StringUtils.isNullOrEmpty(status)) {
            if (status.equals("1")) {
                statusText = "新订单";
            } else if (status.equals("2")) {
                statusText = "已支付";
            } else if (status.equals("3")) {
                statusText = "已发货";
            } else if (status.equals("4")) {
                statusText = "已收货";
            } else if (status.equals("5")) {
                statusText = "已评价";
            } else if (status.equals("6")) {
                statusText = "已关闭";
            }
        }
        return statusText;
    }

    private void bindItem(SkuOrderItem item, ViewHolder holder) {
        // Delivery mode "3" gets the to-shop pickup label; any other mode gets the courier label.
        if (item != null && item.getDeliveryMode().equals("3")) {
            holder.tv_sku_order_item_shipping_type_name.setText(activity.getString(R.string.sku_to_shop_from_mentioning));
        } else {
            holder.tv_sku_order_item_shipping_type_name.setText(activity.getString(R.string.sku_courier_service));
        }
        String createTime = item.getCreateTime();
        // pOrder/list sends the create time in seconds, the sku/* list as ISO text.
        if (!TextUtils.isEmpty(createTime) && !createTime.equals("null"))
            createTime = TextUtils.isDigitsOnly(createTime) ? DateUtils.formatDateTime(new Date(Long.valueOf(createTime) * 1000)) : StringUtils.formatDateTimeString(createTime);
        holder.tv_sku_order_item_create_time.setText(createTime);
        // With a blank logistics fee, the total amount is shown alone. Otherwise fee and amount
        // are parsed as doubles and combined by BigDecimalUtils.add. If either fails to parse,
        // the price text keeps its previous value.
        if (StringUtils.isNullOrEmpty(item.getLogisticsFee().trim())) {
            holder.tv_sku_order_item_total_price.setText(StringUtils.formatMoney(item.getTotalAmount()));
        } else {
            try {
                // For fee "5" and amount "12.5", the doubles 5.0 and 12.5 are passed to
                // BigDecimalUtils.add, and its result, as text, is formatted by
                // StringUtils.formatMoney.
                String totalPrice = String.valueOf(BigDecimalUtils.add(Double.valueOf(item.getLogisticsFee()), Double.valueOf(item.getTotalAmount())));
                holder.tv_sku_order_item_total_price.setText(StringUtils.formatMoney(totalPrice));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        LogUtils.logInfoWithTag("sku", "orderdapter status====" + item.getStatus());
        // The status is trimmed for the label logic, but the button logic below parses the
        // untrimmed getStatus().
        String status = item.getStatus().trim();
        // A pOrder/list row brings its own status name, in the pOrder status numbers.
        holder.tv_sku_order_item_status_name.setText(StringUtils.isNullOrEmpty(item.getStatusName()) ? getStatusText(status) : item.getStatusName());
        // For status "6" a non-empty close type replaces the label set just above: codes "1" to
        // "6" have their own text and any other code shows "已关闭". A blank close type keeps the
        // earlier label.
        if (!StringUtils.isNullOrEmpty(status) && status.equals("6")) {
            String closeType = item.getSalesOrderCloseType();
            if (!StringUtils.isNullOrEmpty(closeType)) {
                String statusName = "";
                switch (closeType) {
                    case "1":
                        statusName = "超时未支付，自动取消";
                        break;
                    case "2":
                        statusName = "买家取消订单";
                        break;
                    case "3":
                        statusName = "商户关闭订单";
                        break;
                    case "4":
                        statusName = "管理员关闭订单";
                        break;
                    case "5":
                        statusName = "退款完成关闭订单";
                        break;
                    case "6":
                        statusName = "正常完成";
                        break;
                    default:
                        statusName = "已关闭";
                        break;
                }
                holder.tv_sku_order_item_status_name.setText(statusName);
            }
        }

        holder.tv_sku_order_item_code.setText(item.getCode());
        // The address is the area description followed by the detail location, with no separator;
        // area "A" and detail "B" give "AB".
        String address = "";
        if (!StringUtils.isNullOrEmpty(item.getDetailLocation().trim())) {
            address = address + item.getDetailLocation().trim();
        }
        if (!StringUtils.isNullOrEmpty(item.getAreaDescription().trim())) {
            address = item.getAreaDescription().trim() + address;
        }
        // For pickup orders the street is hidden, the user's own mobile is shown without a leading
        // space, and the contact name text is emptied.
        if (item.getDeliveryMode().equals("3")) {
            holder.tv_sku_order_item_street.setVisibility(View.GONE);
            holder.tv_sku_order_item_shipping_time_type.setText(activity.getString(R.string.to_shop_time));
            if (!TextUtils.isEmpty(item.getUserMobile()) && !item.getUserMobile().equals("null")) {
                holder.tv_sku_order_item_mobile.setVisibility(View.VISIBLE);
                holder.tv_sku_order_item_mobile.setText(item.getUserMobile());
            } else {
                holder.tv_sku_order_item_mobile.setVisibility(View.GONE);
            }

            holder.tv_sku_order_item_real_name.setText("");
        } else {
            if (!TextUtils.isEmpty(address)) {
                holder.tv_sku_order_item_street.setVisibility(View.VISIBLE);
                // The text colour is set on every courier bind, so a reused row never keeps
                // another colour.
                holder.tv_sku_order_item_street.setTextColor(activity.getResources().getColor(R.color.black));
                holder.tv_sku_order_item_street.setText(address);
            } else {
                holder.tv_sku_order_item_street.setVisibility(View.GONE);
            }
            holder.tv_sku_order_item_shipping_time_type.setText(activity.getString(R.string.sku_delivery_time));
            if (!TextUtils.isEmpty(item.getContactName()) && !item.getContactName().equals("null")) {
                holder.tv_sku_order_item_real_name.setVisibility(View.VISIBLE);
                holder.tv_sku_order_item_real_name.setText(item.getContactName());
            } else {
                holder.tv_sku_order_item_real_name.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getLogisticsContactMobieNo()) && !item.getLogisticsContactMobieNo().equals("null")) {
                holder.tv_sku_order_item_mobile.setVisibility(View.VISIBLE);
                // The leading space keeps the mobile apart from the contact name shown before it.
                holder.tv_sku_order_item_mobile.setText(" " + item.getLogisticsContactMobieNo());
            } else {
                holder.tv_sku_order_item_mobile.setVisibility(View.GONE);
            }
        }
        String userRemark = item.getUserRemark().trim();
        String shippingTime = "";
        if (!StringUtils.isNullOrEmpty(userRemark)) {
            // The delivery time is embedded in the remark as "MM/dd , HH:mm"
            String reg = "[0-9]{2}/[0-9]{2}\\s{0,1},\\s{0,1}[0-9]{2}:[0-9]{2}";

            Pattern pattern = Pattern.compile(reg);
            Matcher matcher = pattern.matcher(userRemark);
            // find takes the first match anywhere in the remark. "12/05 , 18:30" and "12/05,18:30"
            // both match, because each side of the comma allows at most one whitespace.
            if (matcher.find()) {
                shippingTime = matcher.group();
                if (!StringUtils.isNullOrEmpty(shippingTime)) {
                    holder.tv_sku_order_item_shipping_time.setText(shippingTime);
                }
            }
        }
        if (StringUtils.isNullOrEmpty(shippingTime)) {
            holder.tv_sku_order_item_shipping_time.setText(activity.getString(R.string.sku_no));
        }
        // The user's own remark follows the "&&" separator
        String userOtherRemark = "";
        if (!StringUtils.isNullOrEmpty(userRemark) && userRemark.contains("&&")) {
            // "12/05,18:30&&no onions" splits into two parts, and "no onions" becomes the remark.
            // Text after a second "&&" is dropped. For "abc&&", split drops the trailing empty
            // part, leaving one element, so sku_no is shown.
            String[] strings = userRemark.split("&&");
            if (strings != null && strings.length > 1) {
                userOtherRemark = strings[1];
                if (!StringUtils.isNullOrEmpty(userOtherRemark)) {
                    holder.tv_sku_order_item_remark.setText(userOtherRemark);
                }
            }
        }
        if (StringUtils.isNullOrEmpty(userOtherRemark)) {
            holder.tv_sku_order_item_remark.setText(activity.getString(R.string.sku_no));
        }


        // All four listeners are replaced on each bind, so a reused row's buttons act on the item
        // now shown.
        holder.btn_sku_order_item_call.setOnClickListener(new CallClickListener(activity, item, false));
        holder.btn_sku_order_item_shipping.setOnClickListener(new SkuShippingClickListener(activity, item));
        holder.btn_sku_order_item_print.setOnClickListener(new SkuPrintClickListener(activity, item));
        holder.btn_sku_order_item_complente.setOnClickListener(new OrderCompleteClickListener(activity, item));
        try {
            // A non-numeric status throws here and is caught below, so both buttons keep whatever
            // visibility the reused row had.
            int intStatus = Integer.valueOf(item.getStatus());
            // The complete button is shown only for status 2 or 3; other statuses hide the shipping
            // button too.
            if (intStatus == 3 || intStatus == 2) {
                holder.btn_sku_order_item_complente.setVisibility(View.VISIBLE);
                int typeInt = 0;
                try {
                    // A non-numeric delivery mode leaves typeInt at 0, which is then handled like
                    // pickup mode 3.
                    typeInt = Integer.valueOf(item.getDeliveryMode());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                String typeStr = "";
                LogUtils.logInfoWithTag("gwtype", "skuOrderItem.getDeliveryMode():" + typeInt);
                // Modes 0 and 3 use the sku_pack label and hide the shipping button. Mode 4 uses
                // sku_shipping and shows the button only at status 2. Any other mode sets empty
                // text and leaves visibility unchanged.
                switch (typeInt) {
                    case 0:
                    case 3:
                        typeStr = activity.getString(R.string.sku_pack);
                        holder.btn_sku_order_item_shipping.setVisibility(View.GONE);
                        break;
                    case 4:
                        typeStr = activity.getString(R.string.sku_shipping);
                        holder.btn_sku_order_item_shipping.setVisibility(intStatus == 2 ? View.VISIBLE : View.GONE);
                        break;
                }
                holder.btn_sku_order_item_shipping.setText(typeStr);
            } else {
                holder.btn_sku_order_item_complente.setVisibility(View.GONE);
                holder.btn_sku_order_item_shipping.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are package-private because the ViewBinder class in this package assigns them
     * directly; their names must match that binder.
     */
    public static class ViewHolder {
        @BindView(R.id.btn_sku_order_item_shipping)
        Button btn_sku_order_item_shipping;
        @BindView(R.id.btn_sku_order_item_print)
        Button btn_sku_order_item_print;
        @BindView(R.id.btn_sku_order_item_complente)
        Button btn_sku_order_item_complente;
        @BindView(R.id.btn_sku_order_item_call)
        Button btn_sku_order_item_call;
        @BindView(R.id.tv_sku_order_item_create_time)
        TextView tv_sku_order_item_create_time;
        @BindView(R.id.tv_sku_order_item_total_price)
        TextView tv_sku_order_item_total_price;
        @BindView(R.id.tv_sku_order_item_status_name)
        TextView tv_sku_order_item_status_name;
        @BindView(R.id.tv_sku_order_item_code)
        TextView tv_sku_order_item_code;
        @BindView(R.id.tv_sku_order_item_street)
        TextView tv_sku_order_item_street;
        @BindView(R.id.tv_sku_order_item_real_name)
        TextView tv_sku_order_item_real_name;
        @BindView(R.id.tv_sku_order_item_mobile)
        TextView tv_sku_order_item_mobile;
        @BindView(R.id.tv_sku_order_item_remark)
        TextView tv_sku_order_item_remark;
        @BindView(R.id.tv_sku_order_item_shipping_time_type)
        TextView tv_sku_order_item_shipping_time_type;
        @BindView(R.id.tv_sku_order_item_shipping_time)
        TextView tv_sku_order_item_shipping_time;
        @BindView(R.id.tv_sku_order_item_shipping_type_name)
        TextView tv_sku_order_item_shipping_type_name;

        /**
         * Fills every annotated field from the row view; a missing id throws here, during getView.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Holds the eight views of a quick-buy row; its ids overlap the full row's, but they are
     * looked up in a different layout.
     */
    public static class QuickBuyViewHolder {
        @BindView(R.id.tv_sku_order_item_status_name)
        TextView statusName;
        @BindView(R.id.tv_sku_order_item_mobile)
        TextView mobile;
        @BindView(R.id.tv_sku_order_item_consume_money)
        TextView consumeMoney;
        @BindView(R.id.tv_sku_order_item_pay_money)
        TextView payMoney;
        @BindView(R.id.tv_sku_order_item_code)
        TextView orderCode;
        @BindView(R.id.tv_sku_order_item_create_time)
        TextView createTime;
        @BindView(R.id.btn_sku_order_item_call)
        Button btnCall;
        @BindView(R.id.tv_sku_order_item_shipping_type_name)
        TextView tvShippingTypeName;

        QuickBuyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
