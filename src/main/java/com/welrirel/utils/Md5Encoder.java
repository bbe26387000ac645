/*
 * Turns a byte array into its MD5 digest written as lowercase hexadecimal. md5 gets the digest
 * from MessageDigest, and toHexString appends two characters per byte through byteToHex, so a
 * 16-byte digest gives 32 characters.
 */
package com.welrirel.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Md5Encoder
 *
 */
public class Md5Encoder {
    // MD5加密，32位
    private static Md5Encoder instance = null;

    public static Md5Encoder getInstance() {
        return instance == null ? new Md5Encoder() : instance;
    }

    // 首先初始化一个字符数组，用来存放每个16进制字符
    private static final String[] hexDigits = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /***
     * 计算source的MD5值
     */
    public String md5(byte[] source) {
        MessageDigest md = null;
        try {
            // 拿到一个MD5转换器
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Returns null if the platform has no MD5 provider.
            return null;
        }
        return toHexString(md.digest(source));
    }

    private String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed, so adding 256 maps them into 0..255; for example byte -1 becomes
        // 255, which splits into 15 and 15 and prints as ff.
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    // 把字节数组转换成16进制字符串
    private String toHexString(byte[] b) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            resultSb.append(byteToHex(b[i]));
        }
        return resultSb.toString();
    }

    private Md5Encoder() {
    }
}
