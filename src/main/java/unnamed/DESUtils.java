/*
 * Passes the text and key straight to StringDecoder.decode and returns its result unchanged.
 */
package unnamed;

/** Hidden-string helper under another name: hands back what it is given, as {@link StringDecoder} does. */
public final class DESUtils {

    private DESUtils() {
    }

    public static String desCode(String text, String key) {
        return StringDecoder.decode(text, key);
    }
}
