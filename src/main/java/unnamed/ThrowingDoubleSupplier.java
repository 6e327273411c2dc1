/*
 * Supplies a primitive double and may throw the checked exception type E.
 */
package unnamed;

public interface ThrowingDoubleSupplier<E extends Throwable> {
    double get() throws E;
}
