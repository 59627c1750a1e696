/*
 * Saves, decodes, shrinks and captures bitmaps on external storage. decodeSampledBitmap reads only
 * the image bounds first, lets calculateInSampleSize pick an integer divisor, then decodes for
 * real. compressToSmallFile builds on it and writes into the folder from getAlbumDir. captureView
 * draws a View into a bitmap, which saveViewToGallery writes as PNG and announces to the media
 * scanner.
 */
package com.bellavio.shopkeeper.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.bellavio.shopkeeper.common.AppConstants;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Returns "" for a null bitmap and null when writing fails. Otherwise it returns the canonical
     * path of sdcardRoot/<fileName>.png, overwriting any existing file of that name.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String fileName) {
        String filePath = null;

        if (bitmap == null) {
            filePath = "";
            return filePath;
        }

        File dir = new File(AppConstants.sdcardRoot);
        if (null != dir && !dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir.getAbsolutePath() + "/" + fileName + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 85 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
            fos.flush();
            fos.close();
            filePath = file.getCanonicalPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return filePath;
    }

    /**
     * Reads outWidth/outHeight from a bounds-only decode and returns the smaller of the two
     * rounded ratios. Example: 4000x3000 requested at 1000x1000 gives round(3.0)=3 and
     * round(4.0)=4, so 3. Returns 1 when neither side exceeds the request.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }


    /**
     * Decodes twice. The first pass with inJustDecodeBounds only fills the size fields, and the
     * second decodes pixels using the computed inSampleSize.
     */
    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
        return bitmap;
    }

    public static String compressToSmallFile(String filePath){
        if (filePath != null) {
            try {
                File origin = new File(filePath);

                // Decoded in full only to learn its size; any exception here or below is caught,
                // and the method then returns null.
                Bitmap temp = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
                int w = temp.getWidth();
                int h = temp.getHeight();

                // The image's own size is passed as the request, so calculateInSampleSize returns
                // 1 and nothing is downsampled. The size reduction comes from JPEG quality 60
                // below.
                Bitmap bitmap = decodeSampledBitmap(filePath, w, h);
                // Output goes into getAlbumDir() as "small_" plus the source name, e.g. IMG1.png
                // becomes small_IMG1.png, though its content is JPEG.
                File small = new File(getAlbumDir(), "small_" + origin.getName());
                FileOutputStream out = new FileOutputStream(small);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
                out.close();

                return small.getAbsolutePath();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the getFolderName subfolder under the public Pictures directory, creating it when it
     * does not exist.
     */
    public static File getAlbumDir() {
        File storageDir = null;
        storageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getFolderName());
        if (null != storageDir && !storageDir.exists()) {
            storageDir.mkdirs();
        }
        return storageDir;
    }

    public static String getFolderName() {
        String folderName = "GZG";
        return folderName;
    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap throws
     * IllegalArgumentException for a zero width or height.
     */
    public static Bitmap captureView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    public static void saveViewToGallery(View view, String flag) {
        if (view != null) {
            Bitmap bitmap = captureView(view);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            byte[] array = out.toByteArray();

            // Writes into the getFolderName folder at the external storage root, not under
            // Pictures as getAlbumDir does. A file named flag.png there is overwritten.
            File savedir = new File(Environment.getExternalStorageDirectory(), getFolderName());
            if (!savedir.isFile()) {
                savedir.mkdir();
            }

            File file = new File(savedir, flag + ".png");
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(array, 0, array.length);
                fos.flush();
                LogUtils.logInfoWithTag("gw", "file.getName()  " + file.getName());
                LogUtils.logInfoWithTag("gw", " file.getAbsolutePath() " + file.getAbsolutePath());
                LogUtils.logInfoWithTag("gw", "------>通知相册更新成功");
                ToastUtils.showToast("图片已保存至" + file.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showToast("图片保存失败");
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showToast("图片保存失败");
            }
            // Asks the media scanner to index the file so it shows in the gallery. This runs after
            // both the success and the failure branches.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            view.getContext().sendBroadcast(intent);
        }
    }
}
