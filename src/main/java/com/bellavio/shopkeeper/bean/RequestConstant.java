package com.bellavio.shopkeeper.bean;

import android.app.Activity;

/**
 * Result codes that a screen hands back to the one that started it.
 */
public class RequestConstant {

    public static final int RESULT_OK = Activity.RESULT_OK;
}
