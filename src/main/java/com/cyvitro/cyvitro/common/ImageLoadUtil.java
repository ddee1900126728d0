/*
 * Configures the Universal Image Loader singleton once and then displays images into views through
 * it. initImageLoader must run before DisplayImage, because the static imageLoader field refers to
 * the same singleton that init configures. It also stores the logo drawable in
 * BaseApplication.loadFaildDrawable and uses that drawable as the image for empty URIs and failed
 * loads.
 */
package com.cyvitro.cyvitro.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.cyvitro.cyvitro.R;
import com.cyvitro.cyvitro.flapp.BaseApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoadUtil {

    public static ImageLoader imageLoader = ImageLoader.getInstance();

    public static void initImageLoader(Context context) {
        // The logo drawable is obtained by setting the resource on a throwaway ImageView and
        // reading it back.
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.drawable.logo);
        Drawable drawable = iv.getDrawable();
        BaseApplication.loadFaildDrawable = drawable;
        // By default images are not cached in memory but are cached on disk. They are decoded
        // without scaling at RGB_565, which uses 2 bytes per pixel, and EXIF orientation is
        // applied.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .imageScaleType(ImageScaleType.NONE)
                .showImageForEmptyUri(drawable)
                .showImageOnFail(drawable)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Four loader threads run below normal priority and take tasks last-in-first-out, so the
        // most recently requested image loads first; the disk cache keeps up to 200 files named by
        // the MD5 of their URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .threadPoolSize(4)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache())
                .discCacheFileCount(200)
                .memoryCacheSizePercentage(2)
                .writeDebugLogs()
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        ImageLoader.getInstance().init(config);
    }

    public static void DisplayImage(String uri, ImageView imageAware) {
        imageLoader.displayImage(uri, imageAware);
    }

    public static void cleanMemoryCache() {
        // Both the disk cache and the memory cache are cleared, so later displays fetch images
        // from their source again.
        imageLoader.clearDiskCache();
        imageLoader.clearMemoryCache();
    }

}
