/*
 * A null key or null content throws NullPointerException, and cryptographic errors are thrown to
 * the caller. The 16-byte digest makes this AES-128. With ECB and no IV, the same key and text
 * always produce the same output.
 */
package com.bratavel.project.altai.ui;

import com.bratavel.project.altai.utill.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 对称加密: 密钥为密钥串的 MD5 (16 字节), AES/ECB/PKCS5Padding, 结果 Base64
 */
public class SymmetricEncoder {

    public static String Encrypt(String key, String content) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return Base64.encode(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }
}
