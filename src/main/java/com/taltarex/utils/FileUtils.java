/*
 * Returns the external-storage directory, ending in a slash, where template assets are unzipped.
 */
package com.taltarex.utils;

import android.os.Environment;

public class FileUtils {

    /**
     * 刻字模板素材解压后所在的目录(以 / 结尾)
     */
    public static String getUnzipPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/rex_unzip/";
    }
}
