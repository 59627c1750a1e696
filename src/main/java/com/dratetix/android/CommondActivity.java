/*
 * An Activity subclass that declares nothing of its own.
 */
package com.dratetix.android;

import android.app.Activity;

public class CommondActivity extends Activity {
}
