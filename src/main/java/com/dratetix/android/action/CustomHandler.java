/*
 * An empty subclass of Android's Handler that adds no behaviour of its own.
 */
package com.dratetix.android.action;

import android.os.Handler;

public class CustomHandler extends Handler
{

}
