/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a conversation row provider with the conversation type (its name) that it shows.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConversationProviderTag {
    String conversationType() default "private";

    /** 1: the portrait on the left. */
    int portraitPosition() default 1;
}
