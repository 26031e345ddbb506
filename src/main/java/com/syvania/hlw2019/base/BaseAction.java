package com.syvania.hlw2019.base;

import rx.functions.Action1;

/**
 * Unwraps the BaseModel envelope: a success calls onSuc with the message and the payload (which may
 * be null), anything else calls onFail with the server's message.
 */
public abstract class BaseAction<T> implements Action1<BaseModel<T>> {

    @Override
    public void call(BaseModel<T> model) {
        if (model == null) {
            onFail("");
        } else if (model.isSuccess()) {
            onSuc(model.getMsg(), model.getContent());
        } else {
            onFail(model.getMsg());
        }
    }

    protected abstract void onSuc(String msg, T t);

    protected abstract void onFail(String msg);
}
