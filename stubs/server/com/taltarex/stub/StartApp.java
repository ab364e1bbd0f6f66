// The start command (see README): runs the app in Robolectric, its host here, against the stand-in
// shop server, and shows what the launcher screen shows.
package com.taltarex.stub;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.taltarex.AppTest;
import com.taltarex.market.R;
import com.taltarex.market.TabActivity;
import com.taltarex.module.otherhelp.ActivityAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
        waitFor(() -> tab.findViewById(R.id.iv_Showhide).isShown()
                || tab.findViewById(R.id.retry).isShown());
        settle();
        Intent next = shadowOf(tab).getNextStartedActivity();
        if (next != null && ActivityAd.class.getName().equals(next.getComponent().getClassName())) {
            ActivityAd ad = Robolectric.buildActivity(ActivityAd.class, next).setup().get();
            System.out.println("== ad page: " + next.getStringExtra("path") + " (closed with back)");
            ad.onBackPressed();
        }
        View root = tab.getWindow().getDecorView();
        // the tab's page and the tab bar; the option sheet and pop-ups above them are hidden off screen
        System.out.println("== " + tab.getClass().getSimpleName() + " shows:\n" + text(tab.findViewById(R.id.frame_content))
                + text(tab.findViewById(R.id.layout_bottom)));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
