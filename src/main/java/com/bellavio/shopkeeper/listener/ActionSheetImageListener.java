/*
 * Turns an action-sheet item tap into an image-selection callback: whichever item is tapped, the
 * callback receives the stored image view and name, but only while no URL is set and a callback is
 * present.
 */
package com.bellavio.shopkeeper.listener;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bellavio.shopkeeper.dialog.ActionSheetDialog;

/**
 * 请选择图片，bottom来回弹出框
 */
public class ActionSheetImageListener implements ActionSheetDialog.ActionSheetItemListener {

    /**
     * 回调接口
     */
    public interface ImageCallback {
        public void onImageSelected(ImageView imageView, String imageName);
    }

    private ImageView imageView;

    private ImageCallback callback;

    private String name;

    private String url;

    @Override
    public void onItemClick(int position) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onImageSelected(imageView, name);
            }
        }
    }
}
