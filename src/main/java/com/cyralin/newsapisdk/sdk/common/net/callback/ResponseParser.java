/*
 * Turns JSON text into objects through one shared Gson instance; Gson instances can be used from
 * several threads.
 */
package com.cyralin.newsapisdk.sdk.common.net.callback;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 解析（Gson）
 */
public class ResponseParser {

    private static final Gson GSON = new Gson();

    /**
     * String 类型直接返回原文，其余按 type 解析
     */
    @SuppressWarnings("unchecked")
    public static <T> T parse(String json, Type type) {
        // For String the raw text is returned without parsing, so a body that is not JSON still
        // reaches the caller.
        if (type == String.class) {
            return (T) json;
        }
        return GSON.fromJson(json, type);
    }

    /**
     * This overload has no String shortcut; every call goes through Gson.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }
}
