/*
 * Writes a bitmap as a full-quality PNG into a new, uniquely named file in the app's cache
 * directory and returns its absolute path, or null when creating or writing the file throws an
 * IOException.
 */
package com.uq.utils.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * 把图片保存为缓存目录下的一个新png文件，返回文件路径，失败返回null
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        try {
            File file = File.createTempFile("diy", ".png", context.getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
