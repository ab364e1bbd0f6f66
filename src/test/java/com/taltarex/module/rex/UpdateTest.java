/*
 * Robolectric tests of the version check the tab screen runs at launch, with the launch ad turned
 * off first. When the first entry in DesignRoutes' versions has a higher code, a dialog offers the
 * update; accepting downloads the server's file and starts the package installer on it. With the
 * version left unchanged, the app only shows a toast and no dialog.
 */
package com.taltarex.module.rex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.taltarex.AppTest;
import com.taltarex.market.TabActivity;
import com.taltarex.stub.DesignRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTest {

    @Before
    public void noAd() {
        noLaunchAd();
    }

    @Test
    public void aNewerVersionAtLaunchDownloadsTheServersFileAndOpensTheInstaller() throws Exception {
        JsonObject version = DesignRoutes.data.getAsJsonArray("versions").get(0).getAsJsonObject();
        // Code 11 is above the app's own code 10 (named in the toast below), and the dialog title
        // shows this version name.
        version.addProperty("code", 11);
        version.addProperty("version", "v1.1.8");
        TabActivity tab = start(TabActivity.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("发现新版本:v1.1.8", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        Intent install = shadowOf(tab).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer is pointed at the downloaded file, whose bytes must match the server's
        // body exactly.
        assertEquals("APK 51diy", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void theSameVersionOnlySaysItIsTheLatest() {
        start(TabActivity.class);
        waitFor(() -> ShadowToast.showedToast("当前已是最新版本---10"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
