/*
 * Decimal arithmetic helper that wraps a BigDecimal and offers add, subtract, multiply and divide
 * on double or Amount pairs, returning double results. The two-argument methods ignore this
 * object's own value and use only its scale, which sets how many decimal places division keeps.
 */
package com.bellavio.shopkeeper.bean;

import java.io.Serializable;
import java.math.BigDecimal;

@SuppressWarnings("serial")
public class Amount implements Serializable{

    public Amount(double d){
        // Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // rather than the long binary expansion; NaN or infinity throw NumberFormatException.
        value = new BigDecimal(Double.toString(d));
    }

    public Amount(String s){
        value = new BigDecimal(s);
    }

    public BigDecimal getValue(){
        return value;
    }
    public double add(double d1, double d2){
        return add(new Amount(d1), new Amount(d2));
    }
    public double div(double d1, double d2){
        return divide(new Amount(d1), new Amount(d2));
    }

    public double sub(double d1, double d2){
        return subtract(new Amount(d1), new Amount(d2));
    }

    public double mul(double d1, double d2) {
        return multiply(new Amount(d1), new Amount(d2));
    }

    private BigDecimal value;

    /**
     * Decimal places kept by divide, rounded half up; 10 unless setScale changes it.
     */
    private int scale = 10;


    public double add(Amount a, Amount b){
        // Example: add(0.1, 0.2) returns 0.3, whereas plain double addition gives
        // 0.30000000000000004.
        return a.getValue(). add(b.getValue()).doubleValue();
    }

    public double divide(Amount a, Amount b){
        if (scale < 0){
            throw new IllegalArgumentException("精度指定错误,请指定一个>=0的精度");
        }else{
            // Example: div(1, 3) gives 0.3333333333 at scale 10; a zero divisor throws
            // ArithmeticException.
            return a.getValue().divide(b.getValue(), scale,
                    BigDecimal.ROUND_HALF_UP).doubleValue();
        }
    }

    public double multiply(Amount a, Amount b) {
        return a.getValue().multiply(b.getValue()).doubleValue();
    }

    public double subtract(Amount a, Amount b){
        return a.getValue().subtract(b.getValue()).doubleValue();
    }

    public double doubleValue(){
        return getValue().doubleValue();
    }

    public void setScale(int s){
        scale = s;
    }


}
