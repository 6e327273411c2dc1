/*
 * Declares a single operation that turns a string key into a byte array.
 */
package unnamed;

public interface ByteGenerator {
    byte[] generate(String key);
}
