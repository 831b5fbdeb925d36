/*
 * Small string helpers: a null-or-blank test and decoding of NUL-padded UTF-8 byte buffers.
 */
package cn.sylato.util;

import java.io.UnsupportedEncodingException;

/**
 * String Utils
 */
public final class StringUtils {

    /**
     * whether string is null or blank
     */
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str.trim());
    }

    public static String bytesToString(byte[] bytes) {
        String str = null;
        try {
            str = new String(bytes, "UTF-8");
            // Text from the first NUL onward is dropped when that NUL is past the first character;
            // the result is then trimmed.
            if ( str.indexOf("\0") > 0 ) {
                str = str.substring(0, str.indexOf("\0"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str.trim();
    }
}
