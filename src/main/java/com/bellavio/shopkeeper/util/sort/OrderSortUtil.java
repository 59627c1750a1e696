/*
 * Sorts SkuOrderItem objects newest first by comparing their createTime values as integers;
 * elements that are not SkuOrderItem fail the cast with ClassCastException.
 */
package com.bellavio.shopkeeper.util.sort;

import com.bellavio.shopkeeper.bean.SkuOrderItem;

import java.util.Comparator;

public class OrderSortUtil implements Comparator<Object> {

    @Override
    public int compare(Object lhs, Object rhs) {
        SkuOrderItem order1 = (SkuOrderItem) lhs;
        SkuOrderItem order2 = (SkuOrderItem) rhs;
        int flag = 0;
        try {
            // Comparing order2 against order1 reverses the natural order, so larger createTime
            // values come first; if either value fails to parse, the trace is printed and the pair
            // counts as equal (0).
            flag = Integer.valueOf(order2.getCreateTime()).compareTo(Integer.valueOf(order1.getCreateTime()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;
    }
}
