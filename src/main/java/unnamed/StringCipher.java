/*
 * Static-only forwarder that passes both arguments to StringDecoder.decode and returns its result.
 */
package unnamed;

/** Hidden-string helper under another name: hands back what it is given, as {@link StringDecoder} does. */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decode(String text, String key) {
        return StringDecoder.decode(text, key);
    }
}
