package com.syvania.hlw2019.ui.chat;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * The chat's plugin panel: the default entries plus the WeChat card.
 */
public class WechatExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> modules = super.getPluginModules(conversationType);
        modules.add(new WechatPlugin());
        return modules;
    }
}
