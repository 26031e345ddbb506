/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.MessageContent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a message row provider: the content type that it shows, and whether a sent message's row
 * shows when it was read.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    Class<? extends MessageContent> messageContent();

    boolean showReadState() default false;
}
