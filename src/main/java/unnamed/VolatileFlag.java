/*
 * Holder for a single boolean; the volatile field makes a write on one thread visible to reads on
 * other threads.
 */
package unnamed;

public class VolatileFlag {
    public volatile boolean active;
}
