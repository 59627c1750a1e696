/*
 * Configures the shared ImageLoader singleton and supplies display options for ImageViews.
 * initImageLoader must run before any display call, since the loader throws IllegalStateException
 * until it is initialized. displayImage applies defaultDisplayOptions, while
 * displayImageWithOptions takes caller options such as roundedDisplayOptions.
 */
package com.bellavio.shopkeeper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.common.AppConstants;
import com.bellavio.shopkeeper.common.AppInfo;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class ImageLoaderUtils {

    public static void displayImage(String url, ImageView imgView) {
        ImageLoader.getInstance().displayImage(url, imgView,defaultDisplayOptions());
    }
    public static void displayImageWithOptions(String url, ImageView imgView,
                                               DisplayImageOptions displayOptions) {
        ImageLoader.getInstance().displayImage(url, imgView, displayOptions);
    }



    /**
     * Looks up a drawable id by name in the app package. It returns 0 when no drawable has that
     * name.
     */
    public static int getDrawableId(String name) {
        Context ctx = AppInfo.getInstance().getApplicationContext();
        return AppInfo.getInstance().getResources()
                .getIdentifier(name, "drawable", ctx.getPackageName());
    }






    public static void initImageLoader(Context context) {

        // Cache files live in the app's own cache directory named by AppConstants.getImagesDir().
        File cacheDir = StorageUtils.getOwnCacheDirectory(context,
                AppConstants.getImagesDir());
        // A given disk cache overrides diskCacheSize and the name generator, so it takes both.
        DiskCache diskCache;
        try {
            // An LRU cache capped at 50 * 1024 * 1024 = 52,428,800 bytes with MD5-hashed file
            // names. If it cannot be opened, an unlimited cache in the same directory is used
            // instead.
            diskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            diskCache = new UnlimitedDiskCache(cacheDir);
        }


        // Eight loader threads run at NORM_PRIORITY - 2 = 3. Only one decoded size per image is
        // kept in the 10 MB memory cache, and LIFO serves the latest requests first. Downloads
        // time out after 5 s connecting and 30 s reading.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context)

                .threadPoolSize(8)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCacheSize(10 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCache(diskCache)
                .imageDownloader(
                        new BaseImageDownloader(context, 5 * 1000,
                                30 * 1000))

                .writeDebugLogs()
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * The same placeholder is shown while loading, for an empty URI and on failure.
     * EXACTLY_STRETCHED scales the image to the target size, enlarging if needed. RGB_565 uses 2
     * bytes per pixel instead of the 4 of ARGB_8888. resetViewBeforeLoading clears a reused view's
     * old image first.
     */
    public static DisplayImageOptions defaultDisplayOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.poto_loading_default)
                .showImageForEmptyUri(R.drawable.poto_loading_default)
                .showImageOnFail(R.drawable.poto_loading_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
        return options;
    }

    /**
     * Same settings as defaultDisplayOptions, but with the ic_launcher2 placeholder and a
     * RoundedBitmapDisplayer with a 120-pixel corner radius.
     */
    public static DisplayImageOptions roundedDisplayOptions() {
        DisplayImageOptions optionsEdge = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher2)
                .showImageForEmptyUri(R.drawable.ic_launcher2)
                .showImageOnFail(R.drawable.ic_launcher2)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(120))
                .build();
        return optionsEdge;
    }

}
