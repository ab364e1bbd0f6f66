// A stand-in for the addbean autils library: loads images through Universal Image Loader.
package com.addbean.autils.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.addbean.autils.core.utils.bitmap.IBitmapCallback;
import com.addbean.autils.core.utils.bitmap.IBitmapConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ABitmapUtils {
    private final Context mContext;
    private final IBitmapConfig mConfig = new IBitmapConfig();
    private IBitmapCallback mCallback = new IBitmapCallback();

    public ABitmapUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public IBitmapConfig getBitmapConfig() {
        return mConfig;
    }

    public void setOnCallbackListener(IBitmapCallback callback) {
        mCallback = callback;
    }

    // The loader only fetches and decodes; the callback puts the bitmap on the view.
    public void load(ImageView view, String url) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(mContext);
            if (mConfig.getMinCacheMem() > 0) builder.memoryCacheSize(mConfig.getMinCacheMem());
            loader.init(builder.build());
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(mConfig.isMemCacheEnable())
                .cacheOnDisk(mConfig.isDiskCacheEnable())
                .resetViewBeforeLoading(true)
                .displayer((bitmap, imageAware, loadedFrom) -> { })
                .build();
        loader.displayImage(url, view, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View container, Bitmap bitmap) {
                mCallback.onLoadCompleted(container, imageUri, bitmap, mConfig);
            }
        });
    }
}
