package com.syvania.hlw2019.base;

/**
 * Envelope of every app-api answer: {"code":1,"msg":"...","content":{...}}. code 1 means success;
 * content is the payload and may be null.
 */
public class BaseModel<T> {
    /**
     * 1 on success, anything else on failure.
     */
    private int code;
    /**
     * Human-readable message, toasted by most screens.
     */
    private String msg;
    private T content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    public boolean isSuccess() {
        return code == 1;
    }
}
