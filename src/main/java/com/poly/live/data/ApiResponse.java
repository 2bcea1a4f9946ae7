/*
 * Wraps every backend answer in code, msg and data, parsed by fastjson, and derives success and
 * emptiness from them. fastjson neither reads nor writes the error override, so a parsed
 * response's success depends only on code until a caller sets it.
 */
package com.poly.live.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.poly.live.data.model.ListItemData;

import java.util.Collection;

/**
 * The body of every backend answer: code (200 ok, 101 session invalid, 102 purchase to verify),
 * msg and data. error is set only by callers; until then isError() follows the code.
 */
public class ApiResponse<T> {
    private int code;
    private String msg;
    private T data;
    @JSONField(serialize = false, deserialize = false)
    public Boolean error;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @JSONField(serialize = false)
    public boolean isError() {
        // An explicit error wins over the code: after setError(false), even code 101 counts as
        // success.
        return error != null ? error : code != 200;
    }

    @JSONField(deserialize = false)
    public void setError(boolean error) {
        this.error = error;
    }

    @JSONField(serialize = false)
    public boolean isSuccess() {
        return !isError();
    }

    /**
     * A response that is not an error and carries no data, or an empty list.
     */
    @JSONField(serialize = false)
    public boolean isEmpty() {
        if (isError()) {
            return false;
        }
        // A page counts as empty when its items list is null or empty, even though the page object
        // itself is present.
        if (data instanceof ListItemData) {
            return ((ListItemData<?>) data).items == null || ((ListItemData<?>) data).items.isEmpty();
        }
        return data == null || data instanceof Collection && ((Collection<?>) data).isEmpty();
    }
}
