/*
 * Stand-in for the string cipher: it decodes nothing and hands every string back as given,
 * so the app's hidden strings stay hidden (empty).
 */
package codec.string.cipher.core;

public class StringCipher {

    public String decrypt(String str, String key) {
        return str;
    }
}
