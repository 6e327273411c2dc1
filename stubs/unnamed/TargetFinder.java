// Stand-in for the SDK's reflective search (the SDK is not served).
package unnamed;

public interface TargetFinder<T> {
    T find(Object root, TargetMatcher<T> matcher);
}
