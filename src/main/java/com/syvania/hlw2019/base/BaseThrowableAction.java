package com.syvania.hlw2019.base;

import com.syvania.hlw2019.utils.common.LUtil;

import rx.functions.Action1;

/**
 * Base handler of network errors: it only logs; screens add their own feedback after super.call.
 */
public class BaseThrowableAction implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        LUtil.d("request failed: " + throwable);
    }
}
