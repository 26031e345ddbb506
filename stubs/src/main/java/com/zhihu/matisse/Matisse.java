/*
 * Stand-in for Matisse (com.zhihu.matisse), which no registry serves: images are chosen in the
 * system's picker (see SelectionCreator), and obtainPathResult turns what it returns into file paths.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Matisse {
    /** Context, limit and camera file of the last pick, which the result is read with. */
    static Context context;
    static int maxSelectable = 1;
    static File captureFile;
    final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        context = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * Paths of the chosen images, at most maxSelectable of them, or of the photo just taken when the
     * result carries no image.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                addPath(paths, clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            addPath(paths, data.getData());
        } else if (captureFile != null && captureFile.length() > 0) {
            paths.add(captureFile.getPath());
        }
        return paths.size() > maxSelectable ? paths.subList(0, maxSelectable) : paths;
    }

    /**
     * Adds the file behind the Uri, or a copy in the cache of what it serves when it has no readable
     * file; leaves out what cannot be read.
     */
    private static void addPath(List<String> paths, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            paths.add(uri.getPath());
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
                if (path != null && new File(path).canRead()) {
                    paths.add(path);
                    return;
                }
            } finally {
                cursor.close();
            }
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            paths.add(copy.getPath());
        } catch (IOException e) {
            copy.delete();
        }
    }
}
