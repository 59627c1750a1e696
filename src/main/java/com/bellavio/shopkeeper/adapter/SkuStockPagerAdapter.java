/*
 * Pages through a caller-supplied list of SkuStockFragment instances, returning the fragment at a
 * position and the list size as the page count. A null list gives zero pages, and getItem then
 * returns null. The list is held by reference.
 */
package com.bellavio.shopkeeper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bellavio.shopkeeper.fragment.SkuStockFragment;
import com.bellavio.shopkeeper.util.LogUtils;

import java.util.ArrayList;

public class SkuStockPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<SkuStockFragment> fragments;

    public SkuStockPagerAdapter(FragmentManager fm, ArrayList<SkuStockFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtils.logInfoWithTag("stock","getItem  position=="+position);
        return fragments != null ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
