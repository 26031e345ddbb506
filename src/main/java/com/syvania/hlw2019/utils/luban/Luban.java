/*
 * Compresses image files into JPEGs in the app cache, one RxJava chain per path. compress runs on
 * the IO scheduler and the listener is called on the main thread. Callers collect paths with load,
 * set a listener, then call launch. onStart fires once on the calling thread, then onSuccess or
 * onError fires once per path, in whatever order the chains finish.
 */
package com.syvania.hlw2019.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片压缩: each image is scaled so that its longer side is at most MAX_SIDE and written as a JPEG
 * into the cache folder, off the main thread.
 */
public class Luban {
    /**
     * Limit in pixels on the longer side after subsampling.
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        private OnCompressListener listener;

        Builder(Context context) {
            // The application context is kept so that the builder does not hold an Activity while
            // work runs.
            this.context = context.getApplicationContext();
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Paths added after launch are not compressed. Calling launch again starts every stored
         * path over.
         */
        public void launch() {
            if (listener != null) listener.onStart();
            final File dir = new File(context.getCacheDir(), "luban");
            // The result of mkdirs is not checked; a folder that cannot be created shows up later
            // as an IOException per file.
            dir.mkdirs();
            for (final String path : paths) {
                Observable.just(path)
                        .map(new Func1<String, File>() {
                            @Override
                            public File call(String s) {
                                try {
                                    // RxJava passes an exception thrown in map to the error
                                    // action, so the wrapped IOException reaches onError for that
                                    // path alone.
                                    return compress(s, dir);
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                if (listener != null) listener.onSuccess(file);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (listener != null) listener.onError(throwable);
                            }
                        });
            }
        }
    }

    static File compress(String path, File dir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only decode reads the size without allocating pixels. An unreadable file
        // leaves outWidth and outHeight at -1.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // inSampleSize doubles until the longer side fits. For 4000 px: 4000/1=4000, 4000/2=2000,
        // then 4000/4=1000 ≤ 1280, so the image decodes at 1000 px. With a side of -1 the loop
        // does not run, and the second decode returning null ends in the IOException below.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        // The timestamp prefix keeps repeated runs from overwriting earlier files. The regex
        // removes only the last extension, so "IMG_1.tar.png" becomes "IMG_1.tar".
        File out = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg");
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // The stream is closed and the bitmap freed even when compress throws.
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
