/*
 * Supplies images for Html.fromHtml. getDrawable returns an empty HtmlDrawable at once and fills
 * it in when ImageLoader finishes loading the source URL.
 */
package com.bellavio.shopkeeper.util.html;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class HtmlImageGetter implements Html.ImageGetter {
    TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(final String source) {
        final HtmlDrawable drawable = new HtmlDrawable();
        // Only completion is handled, so a failed load leaves the placeholder empty and taking no
        // space.
        ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                drawable.bitmap = loadedImage;
                // The drawable's bounds start empty and here grow to the bitmap's pixel size.
                // Setting the TextView's existing text again makes it lay out with those bounds,
                // without parsing the HTML or calling getDrawable a second time.
                drawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                textView.invalidate();
                // 需要设置一下text(不然不能显示图片)
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }
}
