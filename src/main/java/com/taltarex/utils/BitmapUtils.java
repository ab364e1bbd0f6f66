/*
 * Saves bitmaps through a library helper and loads local images with optional subsampling and
 * resizing.
 */
package com.taltarex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * 保存为新的png文件，返回路径
     */
    public static String saveBitmapNew(Context context, Bitmap bitmap) {
        return com.uq.utils.utils.BitmapUtils.saveBitmap(context, bitmap);
    }

    /**
     * 读取本地图片，inSampleSize 为采样率，width、height 都大于0时缩放到该尺寸
     */
    public static Bitmap getBitmapFromPath(String path, int width, int height, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Subsamples during decode: a value of 4 turns a 4000x3000 image into 1000x750.
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // Resizes to exactly width by height without keeping the aspect ratio; a failed decode
        // returns null.
        return bitmap != null && width > 0 && height > 0 ? Bitmap.createScaledBitmap(bitmap, width, height, true) : bitmap;
    }
}
