/*
 * Turns encoded literals into usable strings by decrypting each one with a single shared
 * StringCipher and a fixed key.
 */
package com.smart.translate;

import codec.string.cipher.core.StringCipher;

public final class StringDecoder {

    private static final StringCipher DECODER = new StringCipher();

    public static String decode(String str) {
        return DECODER.decrypt(str, "smatrapp");
    }
}
