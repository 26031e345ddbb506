/*
 * Stand-in for AndroidEventBus (org.simple.eventbus), which no registry serves: the members that
 * the app calls, written from its callers.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a one-parameter method that receives the events posted under tag.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    String tag() default EventType.DEFAULT_TAG;

    ThreadMode mode() default ThreadMode.MAIN;
}
