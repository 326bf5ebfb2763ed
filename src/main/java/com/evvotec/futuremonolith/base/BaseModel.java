package com.evvotec.futuremonolith.base;

import com.google.gson.JsonElement;

/**
 * The server's response envelope: code 1 means success, reason carries the message, response the data.
 */
public class BaseModel<T> {

    private int code;
    private JsonElement reason;
    private T response;

    public int getCode() {
        return code;
    }

    public JsonElement getReason() {
        return reason;
    }

    public T getResponse() {
        return response;
    }
}
