/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves.
 */
package org.simple.eventbus;

public final class EventType {
    /**
     * The tag of posts and subscribers that name none.
     */
    public static final String DEFAULT_TAG = "default_tag";

    private EventType() {
    }
}
