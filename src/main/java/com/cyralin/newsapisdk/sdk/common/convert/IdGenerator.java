/*
 * Each call draws a fresh random UUID and keeps 8 lowercase hex characters, so two results match
 * only by chance.
 */
package com.cyralin.newsapisdk.sdk.common.convert;

import java.util.UUID;

/**
 * 渠道号后缀：随机 UUID 的前 8 位十六进制。
 */
public class IdGenerator {

    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
