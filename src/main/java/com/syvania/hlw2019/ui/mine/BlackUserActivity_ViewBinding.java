/*
 * Binds the views of BlackUserActivity's layout onto the activity's fields and wires its back
 * button, then clears those references again on unbind. The constructor must run before the
 * activity reads any bound field, and unbind undoes exactly what it set up: the seven view fields
 * and the one click listener, whose view is kept in mIvHeaderBackView for that purpose. After
 * unbind the binding holds no target, so a second unbind fails instead of silently doing nothing.
 */
package com.syvania.hlw2019.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.syvania.hlw2019.R;
import com.syvania.hlw2019.widget.EmptyView;

public class BlackUserActivity_ViewBinding<T extends BlackUserActivity> implements Unbinder {
    protected T target;

    private View mIvHeaderBackView;

    @UiThread
    public BlackUserActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, using the description string in its
        // message, so a layout missing any of these views fails here at bind time rather than
        // later with a null field.
        view = Utils.findRequiredView(source, R.id.iv_header_back, "field 'mIvHeaderBack' and method 'onViewClicked'");
        target.mIvHeaderBack = Utils.castView(view, R.id.iv_header_back, "field 'mIvHeaderBack'", ImageView.class);
        this.mIvHeaderBackView = view;
        // DebouncingOnClickListener drops rapid repeat taps, and the call goes to the activity's
        // no-argument onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvHeaderLeft = Utils.findRequiredViewAsType(source, R.id.tv_header_left, "field 'mTvHeaderLeft'", TextView.class);
        target.mIvHeaderOption = Utils.findRequiredViewAsType(source, R.id.iv_header_option, "field 'mIvHeaderOption'", ImageView.class);
        target.mTvHeaderOption = Utils.findRequiredViewAsType(source, R.id.tv_header_option, "field 'mTvHeaderOption'", TextView.class);
        target.mTvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'mTvHeaderTitle'", TextView.class);
        target.mRecyclerMember = Utils.findRequiredViewAsType(source, R.id.recycler_member, "field 'mRecyclerMember'", LRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so calling it twice throws rather than touching
        // stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvHeaderBack = null;
        target.mTvHeaderLeft = null;
        target.mIvHeaderOption = null;
        target.mTvHeaderOption = null;
        target.mTvHeaderTitle = null;
        target.mRecyclerMember = null;
        target.mEmptyView = null;

        // The listener is removed through the saved view because the target's field was just
        // nulled and can no longer reach it.
        mIvHeaderBackView.setOnClickListener(null);
        mIvHeaderBackView = null;
        this.target = null;
    }
}
