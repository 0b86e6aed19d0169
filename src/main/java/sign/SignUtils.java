/*
 * Hashes text with MD5 and writes the 16 digest bytes as 32 lowercase hex characters; the map
 * overload hashes the map's Gson JSON, so key order changes the signature.
 */
package sign;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Request signatures: the MD5 hex digest of the signed content.
 */
public final class SignUtils {

    private SignUtils() {
    }

    public static String sign(String content) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Null is hashed as the empty string, in UTF-8.
            byte[] bytes = digest.digest((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // The mask widens each byte to 0..255, so 0x0a prints as "0a" and 0xff as "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Signs the map's JSON.
     */
    public static String sign(Map<String, ?> content) {
        return sign(new Gson().toJson(content));
    }
}
