package com.talvotia.repairer.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password hashes sent to the server. The server stores md5WithSalt(password, phone, salt), so
 * every screen that sends a password must hash it the same way.
 */
public class Md5Utils {

    /**
     * Lowercase hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }

    public static String md5WithSalt(String password, String phone, String salt) {
        return md5(password + phone + salt);
    }
}
