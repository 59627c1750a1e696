/*
 * Carries one integer pay result code; the constructor always replaces the -1 default.
 */
package com.bellavio.shopkeeper.bean.eventbus;

public class PayResultEvent {
    private int code = -1;

    public PayResultEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
