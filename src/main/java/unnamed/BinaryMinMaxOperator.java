/*
 * Builds BiFunction operators that return the larger or smaller of two values under a given
 * Comparator, and in both cases a tie returns the first argument.
 */
package unnamed;

import java.util.Comparator;

public interface BinaryMinMaxOperator<T> extends java.util.function.BiFunction<T, T, T> {
    class MinMaxFactory
    {
        public static <T> BinaryMinMaxOperator<T> max(final Comparator<? super T> comparator) {
            // A null comparator fails here, when the operator is created, rather than at the first
            // apply.
            java.util.Objects.requireNonNull(comparator);
            return new BinaryMinMaxOperator<T>() {
                @Override
                public T apply(final T t, final T t2) {
                    T t3;
                    // Only a strictly smaller first argument makes t2 win. For example, with a
                    // length comparator apply("ab", "cd") returns "ab".
                    if (comparator.compare(t, t2) < 0) {
                        t3 = t2;
                    }
                    else {
                        t3 = t;
                    }
                    return t3;
                }
            };
        }
        
        public static <T> BinaryMinMaxOperator<T> min(final Comparator<? super T> comparator) {
            java.util.Objects.requireNonNull(comparator);
            return new BinaryMinMaxOperator<T>() {
                @Override
                public T apply(final T t, final T t2) {
                    T t3;
                    // This mirrors max: t2 wins only when t compares strictly greater, so equal
                    // values return t.
                    if (comparator.compare(t, t2) > 0) {
                        t3 = t2;
                    }
                    else {
                        t3 = t;
                    }
                    return t3;
                }
            };
        }
    }
}
