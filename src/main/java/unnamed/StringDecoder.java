/*
 * Static-only helper. decrypt, xDG, decodeString and decodeJ all forward to decode, so every name
 * returns the same value for the same arguments.
 */
package unnamed;

/**
 * The app's hidden-string helper. Every literal in the code reaches it as {@code decode("", "")};
 * it decodes nothing and hands back the text it is given.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    /**
     * The text comes back as the very same reference, and a null stays null.
     */
    public static String decode(String text, String key) {
        return text;
    }

    public static String decrypt(String text, String key) {
        return decode(text, key);
    }

    public static String xDG(String text, String key) {
        return decode(text, key);
    }

    public static String decodeString(String text, String key) {
        return decode(text, key);
    }

    public static String decodeJ(String text, String key) {
        return decode(text, key);
    }
}
