// A stand-in for the addbean autils library: told when ABitmapUtils has loaded an image.
package com.addbean.autils.core.utils.bitmap;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class IBitmapCallback {
    public void onLoadCompleted(View container, String uri, Bitmap bitmap, IBitmapConfig config) {
        ((ImageView) container).setImageBitmap(bitmap);
    }
}
