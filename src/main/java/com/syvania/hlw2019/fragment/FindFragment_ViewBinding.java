/*
 * Connects FindFragment's view fields and its click handler to views found under a source view,
 * and later undoes that. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it to the target. The two clickable views get listeners that forward to
 * onViewClicked, and they are kept in fields so unbind can detach them. unbind nulls every field,
 * removes both listeners and clears the target, after which a second call throws.
 */
package com.syvania.hlw2019.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.syvania.hlw2019.R;

public class FindFragment_ViewBinding<T extends FindFragment> implements Unbinder {
    protected T target;

    /**
     * Hold the two clickable views so unbind can remove their listeners.
     */
    private View view2131755554;
    private View view2131755604;

    @UiThread
    public FindFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is absent, and the message names both the field and
        // the handler that need it.
        View view = Utils.findRequiredView(source, R.id.iv_header_option, "field 'mIvHeaderOption' and method 'onViewClicked'");
        target.mIvHeaderOption = Utils.castView(view, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
        view2131755554 = view;
        // Butter Knife's debouncing listener drops rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { target.onViewClicked(p0); }
        });

        // Plain fields need only a typed lookup, because they have no listener to remove later.
        target.mVpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mVpBanner'", ViewPager.class);
        target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.layout_more, "field 'mLayoutMore' and method 'onViewClicked'");
        target.mLayoutMore = Utils.castView(view, R.id.layout_more, "field 'mLayoutMore'", LinearLayout.class);
        view2131755604 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) { target.onViewClicked(p0); }
        });

        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
        target.mSlidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mLayoutArea = Utils.findRequiredViewAsType(source, R.id.layout_area, "field 'mLayoutArea'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvHeaderOption = null;
        target.mVpBanner = null;
        target.mTvHeaderTitle = null;
        target.mLayoutMore = null;
        target.mLayoutContainer = null;
        target.mSlidingLayout = null;
        target.mViewPager = null;
        target.mAppBarLayout = null;
        target.mLayoutArea = null;

        // Listeners are removed so the views no longer hold a reference to the fragment.
        view2131755554.setOnClickListener(null);
        view2131755554 = null;
        view2131755604.setOnClickListener(null);
        view2131755604 = null;

        this.target = null;
    }
}
