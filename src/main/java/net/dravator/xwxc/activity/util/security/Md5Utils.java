package net.dravator.xwxc.activity.util.security;

import java.security.MessageDigest;

/**
 * 类名称: Md5Utils  MD5摘要, 32位小写十六进制
 */
public class Md5Utils {

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text, e.g. "" gives
     * "d41d8cd98f00b204e9800998ecf8427e".
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
