/*
 * Four operation kinds (read, write, none and clean), with no further fields or methods.
 */
package com.dratetix.android.device.nfc;

public enum OperateType {
    read,
    write,
    none,
    clean
}
