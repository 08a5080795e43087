/*
 * Gson maps each server reply onto these fields; result stays a raw JsonElement because its shape
 * differs per call, and data is a loose map.
 */
package com.melravex.communal.library.module.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.Map;

/**
 * 服务器统一返回结构：{"success":..,"errorCode":..,"result":..,"data":{..}}
 */
public class MelraVexNetInfo {
    private boolean success;
    private String errorCode;
    private JsonElement result;
    private Map<String, Object> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public JsonElement getResult() {
        return result;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * The response as JSON again; callers re-parse it for "result".
     */
    @Override
    public String toString() {
        // Gson leaves out null fields by default, so absent parts don't appear in this text.
        return new Gson().toJson(this);
    }
}
