/*
 * Two slot identifiers held as the strings "1" and "2", not as integers.
 */
package unnamed;

public interface SlotKeys {
    String secondSlot = "2";
    String firstSlot = "1";
}
