/*
 * Attaches Guide1Fragment's click handler to the iv_guide_next view and detaches it again in
 * unbind. The view is kept in a field only so its listener can be removed later.
 */
package com.syvania.hlw2019.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvania.hlw2019.R;

public class Guide1Fragment_ViewBinding<T extends Guide1Fragment> implements Unbinder {
    protected T target;

    private View view2131755560;

    @UiThread
    public Guide1Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_guide_next, "method 'onClick'");
        view2131755560 = view;
        // The debouncing listener drops rapid repeated taps before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        // The target is cleared at the end, so a second unbind throws here.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131755560.setOnClickListener(null);
        view2131755560 = null;

        this.target = null;
    }
}
