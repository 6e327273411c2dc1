/*
 * Converts between byte arrays and hex strings, and produces random hex tokens from SecureRandom
 * bytes. Encoding is delegated to HexEncoder, while decoding is done here.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.Locale;

public abstract class HexUtils
{
    public static byte hexDigitValue(final char c) {
        // A character's position in the upper-case digit string is its value. Any character
        // outside that string gives -1, so input must be upper-cased first.
        return (byte)"0123456789ABCDEF".indexOf(c);
    }
    
    public static String emptyValue() {
        return "";
    }
    
    public static String bytesToHex(final byte[] array) {
        return HexEncoder.encodeHex(array);
    }
    
    public static String generateShortToken() {
        final SecureRandom secureRandom = new SecureRandom();
        final byte[] array = new byte[16];
        secureRandom.nextBytes(array);
        return bytesToHex(array);
    }
    
    public static String generateLongToken() {
        final SecureRandom secureRandom = new SecureRandom();
        final byte[] array = new byte[128];
        secureRandom.nextBytes(array);
        return bytesToHex(array);
    }
    
    public static String emptyString() {
        return "";
    }
    
    public static byte[] hexToBytes(final String s) {
        byte[] bytes;
        if (TextUtils.isEmpty(s)) {
            bytes = new byte[0];
        }
        else {
            // Locale.ENGLISH keeps upper-casing independent of the device locale. For example,
            // "0aF3" becomes "0AF3" and decodes to 0x0A, 0xF3.
            final String upper = s.toUpperCase(Locale.ENGLISH);
            // Integer division drops a trailing odd character, so "ABC" yields one byte.
            final int length = upper.length() / 2;
            final char[] charArray = upper.toCharArray();
            bytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                bytes[i] = (byte)(hexDigitValue(charArray[i * 2]) << 4 | hexDigitValue(charArray[i * 2 + 1]));
            }
        }
        return bytes;
    }
}
