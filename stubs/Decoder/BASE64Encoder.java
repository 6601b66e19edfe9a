/*
 * Replacement for the unserved Decoder.BASE64Encoder: hands on to java.util.Base64, with no line
 * breaks.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {
    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
