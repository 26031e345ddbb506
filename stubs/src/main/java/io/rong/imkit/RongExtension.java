/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit / io.rong.imlib / io.rong.message), which no
 * registry serves: the members that the app calls.
 */
package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The conversation screen's input bar: its views come from the layout that declares it
 * (rc_fragment_conversation), and ConversationFragment drives them.
 */
public class RongExtension extends LinearLayout {
    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
