/*
 * Parsing helpers that return zero on bad input, plus an MD5 hex digest that DeviceIdUtils uses
 * for the stored id.
 */
package com.poly.live.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtils {
    /**
     * Unparsable text gives 0, but a null value makes Float.parseFloat throw NullPointerException,
     * which is not caught here; safeParseDouble behaves the same way.
     */
    public static float safeParseFloat(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0.0f;
        }
    }

    public static double safeParseDouble(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public static String md5(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // Encodes the text with the platform default charset before hashing.
            instance.update(text.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : instance.digest()) {
                // Adding 256 forces a three-digit hex string, and dropping its first digit leaves
                // two digits with a leading zero: byte 0x0a becomes 266, then "10a", then "0a".
                stringBuffer.append(Integer.toString((b & 255) + 256, 16).substring(1));
            }
            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
