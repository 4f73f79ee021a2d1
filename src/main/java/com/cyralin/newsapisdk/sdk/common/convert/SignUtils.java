/*
 * Signs with the MD5 of the four values joined by "|"; e.g. sign("a","b","c","d") hashes
 * "a|b|c|d", and string concatenation writes null values as "null".
 */
package com.cyralin.newsapisdk.sdk.common.convert;

/**
 * 请求签名：ime、渠道号、appKey、编码后的时间戳以 "|" 相连，取其 MD5。
 */
public class SignUtils {

    public static String sign(String ime, String appQid, String appKey, String timeStamp) {
        return HashEncoder.hash(ime + "|" + appQid + "|" + appKey + "|" + timeStamp);
    }
}
