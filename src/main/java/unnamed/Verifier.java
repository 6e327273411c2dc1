/*
 * Contract for checking a byte array against three strings and for deriving a string from one.
 */
package unnamed;

public interface Verifier {
    boolean verify(final byte[] p0, final String p1, final String p2, final String p3);
    
    String derive(final String p0);
}
