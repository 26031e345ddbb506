/*
 * Base class for fragments. Each time a view is created, onCreateView inflates getLayoutResId and
 * binds it with ButterKnife, and onViewCreated then calls finishCreateView and doBusiness in that
 * order. EventBus registration lasts from onCreate to onDestroy, so subscribers stay registered
 * while the view is gone.
 */
package com.syvania.hlw2019.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvania.hlw2019.utils.common.ToastUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.simple.eventbus.EventBus;

/**
 * Base of the app's fragments: inflates getLayoutResId, binds it with ButterKnife, then runs
 * finishCreateView and doBusiness. EventBus subscribers live from onCreate to onDestroy.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set on each onCreateView and cleared in onDestroyView, so a later view gets a fresh binding.
     */
    private Unbinder mUnbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishCreateView();
        doBusiness();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so that a second onDestroyView before a new view does not call unbind again.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public abstract int getLayoutResId();

    public abstract void finishCreateView();

    protected abstract void doBusiness();

    public Context getApplicationContext() {
        // getActivity is null once the fragment is detached, so this works only while it is
        // attached.
        return getActivity().getApplicationContext();
    }

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showError() {
        // A network callback can arrive after the fragment has left its activity; no toast is
        // shown then.
        if (getActivity() != null) {
            ToastUtil.showError(getActivity(), "网络连接失败，请稍后重试");
        }
    }
}
