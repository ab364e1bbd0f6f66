/*
 * Measures and empties the internal and external cache directories by walking them recursively.
 */
package com.taltarex.utils;

import android.content.Context;

import java.io.File;

/**
 * 应用缓存：内部和外部缓存目录(图片缓存也在里面)
 */
public class ClearCache {

    /**
     * 缓存大小(字节)
     */
    public double getCacheSize(Context context) {
        // Sum of both trees; a missing external cache adds 0.
        return size(context.getCacheDir()) + size(context.getExternalCacheDir());
    }

    public void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // A null or missing file counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += size(child);
        }
        return size;
    }

    /**
     * 删除目录里的内容，保留目录本身
     */
    private static void delete(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            // Empties a subdirectory first, since File.delete cannot remove a directory that still
            // has contents.
            delete(child);
            child.delete();
        }
    }
}
