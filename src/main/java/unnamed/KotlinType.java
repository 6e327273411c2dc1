/*
 * Interface for a Kotlin type. It exposes the declaring classifier, which may be null, along with
 * built-ins, type parameters, nullable marking and supertypes, and it can return the type with
 * other annotations.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KotlinType extends KotlinTypeMarker {
    @Nullable
    ClassifierDescriptor getDeclarationDescriptor();

    @NotNull
    kotlin.reflect.jvm.internal.impl.builtins.SRS getBuiltIns();

    @NotNull
    KotlinType withAnnotations(@NotNull Annotations annotations);

    @NotNull
    List<TypeParameterDescriptor> getParameters();

    boolean isMarkedNullable();

    @NotNull
    Collection<ProviderDescriptor> getSupertypes();
}
