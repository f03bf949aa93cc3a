// Stand-in for the in-house DES helper library (not in this repository, on no registry): DES/ECB/PKCS5Padding with Base64 text.
package com.dravator.des;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Encrypts the UTF-8 bytes of text with the first 8 bytes of key; returns Base64 without line breaks. */
    public static String encryptDES(String text, String key) throws Exception {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP);
    }

    /** Reverses encryptDES. */
    public static String decryptDES(String text, String key) throws Exception {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), UTF8);
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(key.getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return cipher;
    }
}
