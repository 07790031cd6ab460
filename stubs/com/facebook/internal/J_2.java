// Stand-in for an outside SDK's utility: hex digest of bytes, null if the algorithm is missing.
package com.facebook.internal;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class J_2 {
    public static String w(String algorithm, byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
