/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * The module that RongIM.init registers. Its panel has no entries of its own; subclasses add theirs
 * to the list.
 */
public class DefaultExtensionModule implements IExtensionModule {
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
