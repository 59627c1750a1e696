/*
 * Placeholder drawable that draws nothing until its public bitmap field is set. After that it
 * paints the bitmap at the top-left with its own paint.
 */
package com.bellavio.shopkeeper.util.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

public class HtmlDrawable extends BitmapDrawable {

    public Bitmap bitmap;

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, getPaint());
        }
    }
}
