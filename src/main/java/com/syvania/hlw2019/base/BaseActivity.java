/*
 * Base class for screens. onCreate reads the user id and token and makes a progress dialog. It
 * then calls the subclass hooks in a fixed order: initParams with the intent extras, setLayoutId
 * for the content view, ButterKnife binding, initViews and doBusiness, and only after those it
 * registers with EventBus. onResume reads the session again, and onDestroy undoes the setup. The
 * other methods are helpers for starting screens, finishing without animation, error toasts, a
 * permission dialog, multipart text bodies and Luban builders.
 */
package com.syvania.hlw2019.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.syvania.hlw2019.XqwApplication;
import com.syvania.hlw2019.utils.common.ToastUtil;
import com.syvania.hlw2019.utils.luban.Luban;
import com.syvania.hlw2019.widget.ProgressDialog;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/**
 * Base of the app's screens: reads the stored session, binds the layout with ButterKnife, registers
 * the screen's EventBus subscribers, then runs initParams, initViews and doBusiness in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Refreshed from XqwApplication in both onCreate and onResume.
     */
    protected String user_id;
    protected String user_token;
    /**
     * Set by the screens that read the user's info; null until then.
     */
    protected String user_no;
    protected ProgressDialog mProgressDialog;
    /**
     * Null until onCreate binds; onDestroy checks it before unbinding.
     */
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readUser();
        mProgressDialog = new ProgressDialog(this);
        Bundle extras = getIntent().getExtras();
        // When the intent has no extras, subclasses get an empty Bundle, never null.
        initParams(extras == null ? new Bundle() : extras, savedInstanceState);
        setContentView(setLayoutId());
        // Binding must follow setContentView, because it looks up the views of that layout.
        mUnbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
        doBusiness(this);
        // Registration comes after doBusiness, so an event posted during the hooks is not
        // delivered to this screen's subscribers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A log-in on another screen changes the session while this one waits below it.
        readUser();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event reaches the screen while its views are being unbound.
        EventBus.getDefault().unregister(this);
        // Closes the dialog if it is still showing, because the dialog belongs to this screen's
        // window.
        mProgressDialog.cancel();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }

    private void readUser() {
        user_id = XqwApplication.getUserId_2();
        user_token = XqwApplication.getUserToken();
    }

    protected abstract void initParams(Bundle params, Bundle savedInstanceState);

    protected abstract int setLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void doBusiness(Context mContext);

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Closes the screen; false closes it without the exit transition.
     */
    public void finish(boolean isAnim) {
        finish();
        if (!isAnim) {
            // Called right after finish; the zero resources mean no exit animation plays.
            overridePendingTransition(0, 0);
        }
    }

    public void showError() {
        ToastUtil.showError(this, "网络连接失败，请稍后重试");
    }

    /**
     * Explains a refused permission and offers the app's settings page.
     */
    protected void showTipsDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限，请点击“设置”-“权限”打开所需权限。")
                .setNegativeButton("取消", null)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI makes Settings open this app's own details page, where
                        // its permissions can be granted.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }

    protected RequestBody toRequestBody(String value) {
        // A null value is sent as an empty string, so a missing field becomes an empty text/plain
        // part.
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    protected Luban.Builder getLuban(String path) {
        // Starts a Luban builder on this screen with the given path or paths; the caller sets up
        // and launches the rest.
        return Luban.with(this).load(path);
    }

    protected Luban.Builder getLuban(List<String> paths) {
        return Luban.with(this).load(paths);
    }
}
