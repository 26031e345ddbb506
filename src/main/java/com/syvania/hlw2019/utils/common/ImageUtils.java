/*
 * Chooses a Glide source for an ImageView from the shape of the string: empty shows the launcher
 * icon, an existing absolute path loads the file, and anything else goes through fullUrl.
 * watchBigImage hands a comma-joined list and a start index to ImageBrowserActivity.
 */
package com.syvania.hlw2019.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.syvania.hlw2019.BuildConfig;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.ui.common.ImageBrowserActivity;

import java.io.File;

/**
 * 图片加载: full URLs load as they are, local files from disk, and a bare file name from the
 * backend's image folder.
 */
public class ImageUtils {
    public static final String IMG_BASE_URL = BuildConfig.API_BASE_URL + "img/";

    public static void loadImage(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.mipmap.ic_launcher);
            return;
        }
        Context context = imageView.getContext();
        // An absolute path whose file is missing falls through, and fullUrl returns it unchanged
        // because it starts with "/".
        if (url.startsWith("/") && new File(url).exists()) {
            Glide.with(context).load(new File(url)).dontAnimate().into(imageView);
            return;
        }
        Glide.with(context).load(fullUrl(url)).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.ic_launcher)
                .into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView) {
        Glide.with(context).load(file).dontAnimate().into(imageView);
    }

    public static String fullUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("/")) {
            return url;
        }
        return IMG_BASE_URL + url;
    }

    /**
     * Opens the full-screen viewer on the comma-joined images at position.
     */
    public static void watchBigImage(Activity activity, String imgList, int position) {
        Intent intent = new Intent(activity, ImageBrowserActivity.class);
        intent.putExtra("imgList", imgList);
        intent.putExtra("position", position);
        activity.startActivity(intent);
    }
}
