/*
 * Shows a full-screen, swipeable gallery of images whose URLs arrive as one comma-separated intent
 * extra, opening at a given position. onCreate fills array_url, which the inner pager adapter and
 * the page counter both read, and currentIndex follows the selected page. Each page is a
 * DragPhotoView that reports taps, drag-to-exit and drag alpha back to this activity. The activity
 * fades the counter and the black backdrop while a page is dragged, and closes with a fade-out on
 * tap, drag exit or back.
 */
package com.syvania.hlw2019.ui.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvania.hlw2019.R;
import com.syvania.hlw2019.utils.common.DragPhotoView;
import com.syvania.hlw2019.utils.common.ImageUtils;

import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowserActivity extends Activity implements ViewPager.OnPageChangeListener, DragPhotoView.OnExitListener, DragPhotoView.OnAlphaChangeListener, PhotoViewAttacher.OnPhotoTapListener {
    private TextView tv_page;
    private View black;
    /**
     * Filled once in onCreate and then only read: the adapter indexes it by page position, and
     * getItemPosition maps a page back to its slot by URL, so duplicate URLs map to the first
     * match.
     */
    private ArrayList<String> array_url = new ArrayList<>();
    private int currentIndex = 0;

    /**
     * Pages whose URL contains this marker get no long-click listener.
     */
    private static final String GIF_DIVIDER = ".gif_";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Gives this activity a fade-in entry and the activity underneath no exit animation.
        overridePendingTransition(R.anim.fade_in, 0);
        super.onCreate(savedInstanceState);

        // On Lollipop and later the status bar is made transparent and the layout extends under
        // it. KitKat falls back to the translucent-status window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus();
        }

        // Applies to both branches above: from KitKat on, the navigation bar is translucent too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_imagebrowser);

        this.tv_page = (TextView) findViewById(R.id.tv_page);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewpager);
        black = findViewById(R.id.black);

        Intent intent = getIntent();
        String imgList = intent.getStringExtra("imgList");
        int position = intent.getIntExtra("position", 0);

        // A null or empty extra leaves the list empty, so the switch below finishes the activity.
        // "a,b" gives two URLs. String.split drops trailing empty entries but keeps inner ones, so
        // "a,,b" holds an empty URL.
        if (!TextUtils.isEmpty(imgList)) {
            String[] arr_tmp = imgList.split(",");
            array_url.addAll(Arrays.asList(arr_tmp));
        }
        // The position is taken as passed, without checking it against the list size.
        currentIndex = position;

        PhotoViewPageAdapter mAdapter = new PhotoViewPageAdapter();
        // Keeps one page on each side of the current one attached.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setPageMargin((int) getResources().getDimension(R.dimen.image_browser_page_margin));
        mViewPager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));

        // With no URLs the activity closes at once. With one URL the counter is hidden. Otherwise
        // the index is shown 1-based, e.g. index 2 of five URLs reads "3/5".
        switch (array_url.size()) {
            case 0:
                finish();
                break;
            case 1:
                tv_page.setVisibility(View.GONE);
                break;
            default:
                tv_page.setText(String.format("%s/%s", String.valueOf(currentIndex + 1), String.valueOf(array_url.size())));
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter and currentIndex in step with swipes, using the same 1-based format as
        // onCreate.
        tv_page.setText(String.format("%s/%s", String.valueOf(position + 1), String.valueOf(array_url.size())));
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onExit(DragPhotoView view, float x, float y, float w, float h) {
        exit();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    public void onAlphaChange(float alpha) {
        setViewAlpha(tv_page, alpha);
        setViewAlpha(black, alpha);
    }

    @Override
    public void onReset() {
        setViewAlpha(tv_page, 1.0f);
        setViewAlpha(black, 1.0f);
    }

    /**
     * Only visible views change, so a counter hidden for a single image stays hidden and
     * untouched.
     */
    private void setViewAlpha(View view, float alpha) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setAlpha(alpha);
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        exit();
    }

    /**
     * The transition is overridden after finish() so the closing activity fades out, matching the
     * fade-in from onCreate.
     */
    private void exit() {
        finish();
        overridePendingTransition(0, R.anim.fade_out);
    }

    /**
     * Builds one DragPhotoView per URL on demand. The view itself is the page key, which
     * isViewFromObject compares by identity.
     */
    class PhotoViewPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return array_url.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String url = array_url.get(position);
            // Null entries become "" so the contains check and setUrl below never see null.
            if (url == null) {
                url = "";
            }

            DragPhotoView photoView = new DragPhotoView(ImageBrowserActivity.this);
            photoView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnPhotoTapListener(ImageBrowserActivity.this);
            photoView.setOnExitListener(ImageBrowserActivity.this);
            photoView.setOnAlphaChangeListener(ImageBrowserActivity.this);

            if (!url.contains(GIF_DIVIDER)) {
                // Returning false leaves the long press unconsumed, so other handlers still
                // receive it.
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            }

            // Inserts the page at child index 0 of the container.
            container.addView(photoView, 0);

            // setUrl records the URL so getItemPosition can find this page again later.
            ImageUtils.loadImage(url, photoView);
            photoView.setUrl(url);

            return photoView;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Looks up the view's stored URL in array_url. If the URL is no longer present, the
            // page is reported as POSITION_NONE so the pager removes it. Otherwise its current
            // index is returned.
            int index;
            if (object instanceof DragPhotoView) {
                DragPhotoView view = (DragPhotoView) object;
                String url = view.getUrl();
                index = array_url.indexOf(url);
                if (index == -1) {
                    index = POSITION_NONE;
                }
                return index;

            } else {
                return super.getItemPosition(object);
            }
        }
    }
}
