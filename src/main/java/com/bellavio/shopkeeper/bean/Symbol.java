/*
 * Holds a symbol string and a discount value that start as "" and 0, with plain getters and
 * setters.
 */
package com.bellavio.shopkeeper.bean;

public class Symbol {
    private String Symbol = "";
    private double Discount = 0D;

    public String getSymbol() {
        return Symbol;
    }

    public void setSymbol(String symbol) {
        Symbol = symbol;
    }

    public double getDiscount() {
        return Discount;
    }

    public void setDiscount(double discount) {
        Discount = discount;
    }

}
