// Stand-in for the SDK's reflective search matcher (the SDK is not served).
package unnamed;

public interface TargetMatcher<T> {
    /** The target found in the object seen as the given class, or null. */
    T match(Object object, Class<?> cl);

    boolean shouldSkip(Class<?> cl);
}
