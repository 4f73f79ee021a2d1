/*
 * Encodes parameter strings reversibly by shifting every byte; the one-argument overload uses
 * DEFAULT_NUMBER.
 */
package com.cyralin.newsapisdk.sdk.common.convert;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 参数编码：每个 UTF-8 字节加上服务器下发的数字（模 256），再做 URL 安全的 Base64（无填充、无换行）。
 * 可逆：Base64 解码后每个字节减去同一数字即得原文。
 */
public class KeyEncoder {

    /** 未取得服务器数字时使用的默认值（也是 DefaultParameter.subNumber 的初值） */
    public static final int DEFAULT_NUMBER = 8;

    public static String encode(String value) {
        return encode(value, DEFAULT_NUMBER);
    }

    public static String encode(String value, int number) {
        // A null value is encoded as the text "null".
        byte[] bytes = String.valueOf(value).getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            // The cast back to byte wraps the sum modulo 256. For example, number 8 turns "ab"
            // into bytes 105 and 106, which Base64 writes as "aWo".
            bytes[i] = (byte) (bytes[i] + number);
        }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
