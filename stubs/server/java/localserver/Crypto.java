// Local backend stand-in: decrypts what the app encrypts with its SymmetricEncoder, and MD5.
package localserver;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The inverse of the app's SymmetricEncoder.Encrypt(keyString, text): AES/ECB/PKCS5Padding with the key
 * MD5(UTF-8 bytes of keyString), text in standard Base64.
 */
final class Crypto {
    /** The key string the app encrypts sign_str, data and mobile_sign with. */
    static final String KEY = "YOUR_PAY_PASS_KEY";

    static String decrypt(String keyString, String base64) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(md5(keyString), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiError(400, "参数解密失败");
        }
    }

    static String md5Hex(String text) {
        return HexFormat.of().formatHex(md5(text));
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
