/*
 * Orders SkuOrderItem objects newest first, by comparing the second item's create time against the
 * first's.
 */
package com.bellavio.shopkeeper.util.sort;

import com.bellavio.shopkeeper.bean.SkuOrderItem;

import java.util.Comparator;

public class OrderTimeComparator implements Comparator<Object> {

    @Override
    public int compare(Object o1, Object o2) {
        SkuOrderItem skuOrderItem1 = (SkuOrderItem) o1;
        SkuOrderItem skuOrderItem2 = (SkuOrderItem) o2;
        int flag = 0;
        try {
            // A NumberFormatException during the comparison leaves flag at 0, so that pair counts
            // as equal. Objects of any other type fail the casts above.
            flag = skuOrderItem2.getCreateTime().compareTo(skuOrderItem1.getCreateTime());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return flag;//按创建时间倒序
    }

}
