package com.bellavio.shopkeeper.bean;

import java.io.Serializable;

/**
 * Text read by the scanner, handed back as the intent extra "barcode".
 */
public class SkuBarCodeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
