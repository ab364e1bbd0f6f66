// A stand-in for the addbean autils library: unit conversion.
package com.addbean.autils.utils;

import android.content.Context;

public class ToolsUtils {
    public static int dpConvertToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
