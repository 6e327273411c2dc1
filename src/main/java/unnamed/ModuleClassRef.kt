/*
 * Class reference that wraps a Java class and a module name while refusing Kotlin reflection.
 * Equality and hashing use only jClass, so two instances with different moduleName values still
 * compare equal.
 */
package unnamed

import kotlin.jvm.KotlinReflectionNotSupportedError
import kotlin.jvm.internal.ClassBasedDeclarationContainer as JvmClassContainer
import kotlin.reflect.KCallable as ReflectCallable

/**
 * 基于 Java 类的声明容器引用，不支持 Kotlin 反射。
 */
@SinceKotlin("1.1")
class ModuleClassRef(override val jClass: Class<*>, val moduleName: String) : JvmClassContainer {
    /**
     * Any caller that asks for members gets KotlinReflectionNotSupportedError instead of a
     * collection.
     */
    override val members: Collection<ReflectCallable<*>>
        get() = throw KotlinReflectionNotSupportedError()

    override fun equals(other: Any?): Boolean = other is ModuleClassRef && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
