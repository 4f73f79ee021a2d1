/*
 * Hashes a string with the framework's Md5Utils; String.valueOf turns a null input into the text
 * "null" before hashing.
 */
package com.cyralin.newsapisdk.sdk.common.convert;

import com.cyralin.newsapisdk.framework.utils.Md5Utils;

/**
 * 摘要：字符串（UTF-8）的 MD5，32 位小写十六进制。
 */
public class HashEncoder {

    public static String hash(String value) {
        return Md5Utils.md5Utf8(String.valueOf(value));
    }
}
