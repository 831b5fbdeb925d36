/*
 * Returns the SHA-1 digest of a byte array through MessageDigest, and rethrows a missing SHA-1
 * provider as an unchecked IllegalStateException.
 */
package com.sylato.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要（HmacSha1 使用）。
 */
public class SHA1 {

    public byte[] getDigestOfBytes(byte[] input) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(input);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
