/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * A message carrying an image. The app only tells it apart by type, and the kit sends none.
 */
public abstract class ImageMessage extends MessageContent {
}
