/*
 * Reads the display's current width in pixels from an activity's resources.
 */
package com.taltarex.module.tools.pretty.edit_core.core.utils;

import android.app.Activity;

public class OperateUtils {

    /**
     * 屏幕宽度(px)
     */
    public static int getscreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
