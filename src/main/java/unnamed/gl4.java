/*
 * Passes xDG's text and key straight to StringDecoder.decode and returns its result; the private
 * constructor allows no instances.
 */
package unnamed;

/** Hidden-string helper under another name: hands back what it is given, as {@link StringDecoder} does. */
public final class gl4 {

    private gl4() {
    }

    public static String xDG(String text, String key) {
        return StringDecoder.decode(text, key);
    }
}
