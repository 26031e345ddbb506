/*
 * Extension-panel plugin that shows the kit's default plugin icon with a contact-card title.
 * Tapping it only posts an event tagged change_wx on the EventBus, which leaves the actual request
 * to whichever subscriber listens for that tag.
 */
package com.syvania.hlw2019.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;

import com.syvania.hlw2019.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;

import org.simple.eventbus.EventBus;

public class WechatPlugin implements IPluginModule {
    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_plugin_default);
    }

    @Override
    public String obtainTitle(Context context) {
        return "微信名片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // The payload is a fresh Object with no content, so subscribers react to the tag alone.
        EventBus.getDefault().post(new Object(),"change_wx");
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {

    }

}
