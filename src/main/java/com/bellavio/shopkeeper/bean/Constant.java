/*
 * Shared constants for order and refund status codes, listing status codes, activity result codes,
 * key strings, default image drawables, and the scan-screen mode values stored under
 * SWEEP_FORM_TYPE_KEY.
 */
package com.bellavio.shopkeeper.bean;

import com.bellavio.shopkeeper.R;

public class Constant {

    /**
     * No status is defined for the value 1, so the order codes run 0, then 2 to 9, and are not
     * contiguous.
     */
    public static final int ORDER_STATUS_NEW = 0;
    public static final int ORDER_STATUS_PAY = 2;
    public static final int ORDER_STATUS_SEND = 3;
    public static final int ORDER_STATUS_REFUNDING = 4;
    public static final int ORDER_STATUS_REFUNDED = 5;
    public static final int ORDER_STATUS_COMPLETE = 6;
    public static final int ORDER_STATUS_CANCEL = 7;
    public static final int ORDER_STATUS_INVALID = 8;
    public static final int ORDER_STATUS_FROZEN = 9;

    public static final String GAINUMBER = "gaiNumber";

    public static final String ORDER_DETAIL = "detail";
    public static final String ORDER_DETAIL_ADDRESS = "address";
    public static final String ORDER_DETAIL_ORDERGOODS = "orderGoods";
    public static final String ORDER_DETAIL_STOREINFO = "storeInfo";


    public static final String TOKEN = "token";

    public static final String ORDER_SEND_FLAG = "order_send_flag";

    public static final int GROUNDING_STATUS_ENABLE = 1;
    public static final int GROUNDING_STATUS_DISNABLE = 2;

    /**
     * The values 1001 to 1005 do not overlap Activity.RESULT_OK (-1), RESULT_CANCELED (0) or
     * RESULT_FIRST_USER (1).
     */
    public static final int RESULT_CODE_SCAN_SUCCESS = 1001;
    public static final int RESULT_CODE_UNDERCARRIAGE_SUCCESS = 1002;
    public static final int RESULT_CODE_GROUNDING_SUCCESS = 1003;
    public static final int RESULT_CODE_ORDER_COMPLETE_SUCESS = 1004;
    public static final int RESULT_CODE_ORDER_SHIPPING_SUCESS = 1005;

    /**
     * Refund codes are a separate range from 0 to 3. A value of 3 here means success, but 3 in
     * ORDER_STATUS means sent, so don't mix the two.
     */
    public static final int REFUND_STATUS_NONE = 0;
    public static final int REFUND_STATUS_PENDING = 1;
    public static final int REFUND_STATUS_FAILURE = 2;
    public static final int REFUND_STATUS_SUCCESS = 3;

    public static final int DEFAULT_IMAGE_GW = R.drawable.ic_launcher2;
    /**
     * Loading, failure and empty all use one drawable, so these three states look the same.
     */
    public static final int DEFAULT_IMAGE_LOADING = R.drawable.poto_loading_default;
    public static final int DEFAULT_IMAGE_FAIL = R.drawable.poto_loading_default;
    public static final int DEFAULT_IMAGE_EMPTY = R.drawable.poto_loading_default;

    public static final String SWEEP_FORM_TYPE_KEY = "sweep_form_type_key";
    /**
     * The values 2001 and 2002 differ from the 1001 to 1005 result codes, so a mode value can't be
     * mistaken for a result code.
     */
    public static final int SWEEP_FORM_SHOP_SHIPPING = 2001;
    public static final int SWEEP_FORM_SHOP_COMPLETE = 2002;

    public static final String SWEEP_TIPS_KEY = "sweep_tips_key";

}
