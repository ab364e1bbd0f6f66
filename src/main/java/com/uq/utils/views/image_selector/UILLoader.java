/*
 * Wraps the Universal Image Loader singleton with one set of display options: the given drawable
 * is shown while loading, for an empty URI and on failure, and loaded images are cached in memory
 * and on disk. The constructor initialises the singleton with the default configuration only if it
 * is not initialised yet, so a UILLoader must be built before anything displays through it.
 */
package com.uq.utils.views.image_selector;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Universal Image Loader 加载网络或本地图片，加载中和失败时显示默认图
 */
public class UILLoader {
    private final DisplayImageOptions mOptions;

    public UILLoader(Context context, int defaultRes) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public void display(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, mOptions);
    }

    /**
     * 本地路径自动加上 file://
     */
    public void displayNetAndLocal(ImageView imageView, String url) {
        displayNetAndLocalCallback(imageView, url, null);
    }

    public void displayNetAndLocalCallback(ImageView imageView, String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(toUri(url), imageView, mOptions, listener);
    }

    private static String toUri(String url) {
        return url != null && url.startsWith("/") ? "file://" + url : url;
    }
}
