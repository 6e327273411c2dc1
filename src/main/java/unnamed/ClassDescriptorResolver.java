/*
 * Resolves Java class elements by passing each one to a DescriptorResolver held in a settable
 * field; setResolver must be called before resolveClass or getResolver.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClassDescriptorResolver implements JavaClassResolver {

    public DescriptorResolver resolver;

    @NotNull
    public final DescriptorResolver getResolver() {
        return resolver;
    }

    public final void setResolver(@NotNull DescriptorResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    @Nullable
    public ResolvedClass resolveClass(@NotNull JavaClassElement javaClass) {
        // The result comes straight from the delegate, so it is null whenever the delegate returns
        // null.
        return getResolver().resolveClass(javaClass);
    }
}
