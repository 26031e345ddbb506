package com.syvania.hlw2019.utils.common;

import com.orhanobut.logger.Logger;

/**
 * Debug log through Logger (tag "hlw"); the message is never read as a format.
 */
public class LUtil {

    public static void d(String msg) {
        Logger.d("%s", msg);
    }
}
