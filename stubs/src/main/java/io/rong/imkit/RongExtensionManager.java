/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/**
 * The extension modules whose plugins the conversation screen's panel shows.
 */
public class RongExtensionManager {
    private static RongExtensionManager instance;
    private final List<IExtensionModule> modules = new ArrayList<>();

    /** Starts over with only a DefaultExtensionModule (RongIM.init). */
    static void init() {
        instance = new RongExtensionManager();
        instance.registerExtensionModule(new DefaultExtensionModule());
    }

    public static RongExtensionManager getInstance() {
        return instance;
    }

    public List<IExtensionModule> getExtensionModules() {
        return modules;
    }

    public void registerExtensionModule(IExtensionModule module) {
        modules.add(module);
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
