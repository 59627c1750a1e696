/*
 * Sets up the Universal Image Loader singleton and hands out display options for loading images
 * into ImageView widgets. initImageLoader configures threads, memory and disk caches and the
 * downloader, and must run before any display call, since each display method passes its URI, view
 * and options to that same ImageLoader instance. The default and round option sets are built on
 * first request and then reused from static fields. The adapting and icon sets are rebuilt on
 * every call.
 */
package com.bellavio.shopkeeper.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bellavio.shopkeeper.R;
import com.bellavio.shopkeeper.common.Config;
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

/**
 * 根据应用的需要配置该工具类,对图片的处理,是否被大头像，是否有图标，等功能
 * 
 */

public class ImageUtil
{

	/**
	 * Null until the first getDefaultImageOptions call, then returned by every later call.
	 */
	private static DisplayImageOptions mDefaultOptions;
	/**
	 * Null until the first getRoundImageOptions call, then reused the same way.
	 */
	private static DisplayImageOptions mRoundOptions;

	public static DisplayImageOptions getDefaultImageOptions()
	{

		DisplayImageOptions options;
		// Only the first call builds the options, so changes to the builder below take effect only
		// in a fresh process.
		if (mDefaultOptions != null)
		{

			options = mDefaultOptions;
		}
		else
		{

			// A RoundedBitmapDisplayer with radius 0 leaves the corners square. EXACTLY_STRETCHED
			// scales the bitmap to exactly fill the target size, enlarging it if needed. RGB_565
			// stores 2 bytes per pixel instead of 4, and has no transparency.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.poto_loading_default)
					.showImageForEmptyUri(R.drawable.poto_loading_default)
					.showImageOnFail(R.drawable.poto_loading_default)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.displayer(new RoundedBitmapDisplayer(0))
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.resetViewBeforeLoading(true).build();
			mDefaultOptions = options;
		}
		return options;
	}

	public static DisplayImageOptions getRoundImageOptions()
	{

		DisplayImageOptions options;
		if (mRoundOptions != null)
		{

			options = mRoundOptions;
		}
		else
		{
			// Corners are rounded with radius 120. No scale type, bitmap config or view reset is
			// set here, so the library defaults apply.
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.poto_loading_default)
					.showImageForEmptyUri(R.drawable.poto_loading_default)
					.showImageOnFail(R.drawable.poto_loading_default)
					.cacheInMemory(true).cacheOnDisk(true)
					/** 设置图片圆角度 */
					.displayer(new RoundedBitmapDisplayer(120)).build();
			mRoundOptions = options;
		}
		return options;
	}

	public static void displayRoundImage(String imageUri, ImageView imageView)
	{

		DisplayImageOptions options = getRoundImageOptions();
		ImageLoader.getInstance().displayImage(imageUri, imageView, options);
	}

	public static void displayImage(String imageUri, ImageView imageView)
	{

		// The adapting set is rebuilt on each call rather than cached.
		DisplayImageOptions options = getAdaptingOptions();
		ImageLoader.getInstance().displayImage(imageUri, imageView, options);
	}

	public static void displayImage(String imageUri, ImageView imageView, DisplayImageOptions options)
	{

		ImageLoader.getInstance().displayImage(imageUri, imageView, options);
	}

	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context)
	{

		// 缓存文件的目录
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, Config.getImagesPath());
		// A given disk cache overrides diskCacheSize and the name generator, so it takes both.
		DiskCache diskCache;
		try {
			// The cap is 50 * 1024 * 1024 = 52,428,800 bytes. If the constructor throws
			// IOException, the UnlimitedDiskCache fallback uses the same directory but has no size
			// cap.
			diskCache = new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
		} catch (IOException e) {
			diskCache = new UnlimitedDiskCache(cacheDir);
		}
		// Eight threads run at priority 3, which is NORM_PRIORITY 5 minus 2. LIFO order loads the
		// most recently requested image first. The memory cache holds up to 10,485,760 bytes.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(8)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				// 设置当前线程的优先级
				.denyCacheImageMultipleSizesInMemory()
				// 同一图片不在内存中缓存多种尺寸
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				// 将保存的时候的URI名称用MD5 加密  
				// 设置内存最大图片限制
				.memoryCacheSize(10 * 1024 * 1024)
				// 设置磁盘最大图片限制
				.diskCacheSize(50 * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// 自定义缓存路径
				.discCache(diskCache)
				.imageDownloader(
						new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 自适应显示图片的配置
	 */
	public static DisplayImageOptions getAdaptingOptions()
	{

		// considerExifParams lets the decoder rotate or flip the bitmap to match its EXIF
		// orientation.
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
				.resetViewBeforeLoading(true).build();
		return options;
	}

	/**
	 * 头像显示
	 */
	public static DisplayImageOptions getIconOptions()
	{

		// Same as the adapting set, but it shows ic_launcher2 as the placeholder and rounds the
		// corners with radius 120.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher2)
				.showImageForEmptyUri(R.drawable.ic_launcher2)
				.showImageOnFail(R.drawable.ic_launcher2)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.resetViewBeforeLoading(true)
				.displayer(new RoundedBitmapDisplayer(120)).build();
		return options;
	}

}
