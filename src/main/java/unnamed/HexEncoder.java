/*
 * Turns a byte array into hex text, two characters a byte, high half first; an empty array gives
 * an empty string.
 */
package unnamed;

/** Bytes as hex text, two upper-case digits a byte (the digits HexUtils reads back). */
public final class HexEncoder {

    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HexEncoder() {
    }

    public static String encodeHex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask drops the sign bits that >> copies in: byte -85 (0xAB) gives 'A' here and
            // 'B' below.
            out[2 * i] = DIGITS[(bytes[i] >> 4) & 0xF];
            out[2 * i + 1] = DIGITS[bytes[i] & 0xF];
        }
        return new String(out);
    }
}
