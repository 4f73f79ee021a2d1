/*
 * Computes MD5 digests and renders them as 32 lowercase hex characters. It handles a string in the
 * platform charset, a string in UTF-8, or a file streamed in 4 KB reads. Each method catches its
 * own failures and turns them into a null or "" result instead of an exception.
 */
package com.cyralin.newsapisdk.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要工具
 */

public class Md5Utils {

    private static final char[] HEX_DIGITS = {'0', '1',
            '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    /**
     * Created lazily by getInstance without locking; only the instance method md5 needs it.
     */
    public static Md5Utils instance;

    public static Md5Utils getInstance() {
        if (instance == null) {
            instance = new Md5Utils();
        }
        return instance;
    }

    /**
     * @param input 字符串
     * @return 字符串的Md5形式
     */
    public String md5(String input) {
        // 将字符串转换成字节数组
        byte[] bytes = input.getBytes();
        try {
            // 获取MD5算法的实例对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            bytes = md.digest();
            int j = bytes.length;
            char[] chars = new char[j * 2];
            int k = 0;
            for (byte ob : bytes) {
                // Each byte is split into its high and low nibble. For the byte 0xAB, ob >>> 4 &
                // 0xf is 0xA and ob & 0xf is 0xB, giving "ab". The mask matters because ob is
                // sign-extended to an int before the shift.
                chars[k++] = HEX_DIGITS[ob >>> 4 & 0xf];
                chars[k++] = HEX_DIGITS[ob & 0xf];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }

    /**
     * @param input 字符串
     * @return 字符串（UTF-8）的Md5形式
     */
    public static String md5Utf8(String input) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input.getBytes("UTF-8"));
            byte[] md5Bytes = md5.digest();
            StringBuilder hexValue = new StringBuilder();
            for (byte md5Byte : md5Bytes) {
                // %02X keeps leading zeros, so a byte of 5 gives "05"; the result is lowercased
                // afterwards to match the format of md5.
                hexValue.append(String.format("%02X", md5Byte));
            }
            return hexValue.toString().toLowerCase();

        } catch (Exception e) {
            e.printStackTrace();
            // Returns "" on any failure, including an unsupported charset, whereas md5File returns
            // null.
            return "";
        }


    }

    /**
     * @param file 文件
     * @return 文件的Md5形式
     */
    public static String md5File(File file) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(file);
            DigestInputStream dis = new DigestInputStream(fis, md5);
            byte[] buffer = new byte[4096];

            try {
                // Reading to the end is what feeds the digest: DigestInputStream updates it with
                // every byte read, so the loop body stays empty.
                while (dis.read(buffer) > -1) {
                }

                md5 = dis.getMessageDigest();
            } finally {
                dis.close();
            }
            byte[] mdBytes = md5.digest();
            StringBuilder hexValue = new StringBuilder();
            for (byte mdByte : mdBytes) {
                hexValue.append(String.format("%02X", mdByte));
            }
            return hexValue.toString().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
