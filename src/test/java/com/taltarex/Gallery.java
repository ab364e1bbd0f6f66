/*
 * Gives tests a device gallery. install writes n small PNG files into the cache directory, records
 * their paths and registers this provider under the MediaStore authority, so an images query from
 * the app arrives at query here. query answers any URI with a single DATA column that holds the
 * recorded paths in the order they were written, whatever projection, selection or sort order is
 * asked for. The path list is static and shared, and each install clears it first. The insert,
 * delete and update methods change nothing and return null or 0.
 */
package com.taltarex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The device's gallery for tests: n small PNG files listed by the MediaStore images provider, newest first. */
public class Gallery extends ContentProvider {
    static final List<String> paths = new ArrayList<>();

    public static List<String> install(int n) throws Exception {
        paths.clear();
        for (int i = 0; i < n; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            // The alpha byte is forced to opaque and the colour varies with i; i = 0 gives black.
            b.eraseColor(0xff000000 | (i * 0x332211));
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getAbsolutePath());
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Must come after the paths are recorded, because queries read the list at the time they
        // run.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return paths;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (String p : paths) {
            c.addRow(new Object[]{p});
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
