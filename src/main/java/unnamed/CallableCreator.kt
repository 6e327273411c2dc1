/*
 * Turns reflection descriptors into callable objects bound to one declaration container. The
 * descriptor visitor base sends each property or function descriptor to the matching override,
 * which builds the implementation object around the shared container. Properties choose a
 * read-only or mutable class by receiver count. Functions are wrapped with no further checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_CLASS", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import kotlin.reflect.jvm.internal.KCallableImpl
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KMutableProperty0Impl
import kotlin.reflect.jvm.internal.KMutableProperty1Impl
import kotlin.reflect.jvm.internal.KMutableProperty2Impl
import kotlin.reflect.jvm.internal.KProperty0Impl
import kotlin.reflect.jvm.internal.KProperty1Impl
import kotlin.reflect.jvm.internal.KProperty2Impl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.DeclarationDescriptorVisitorEmptyBodies as DescriptorVisitor

/**
 * The container is passed unchanged into every object this visitor creates, so all of them resolve
 * against the same class or package.
 */
open class CallableCreator(@JvmField val container: KDeclarationContainerImpl) : DescriptorVisitor<KCallableImpl<*>, Unit>() {
    override fun visitPropertyDescriptor(descriptor: PropertyDescriptor, data: Unit): KCallableImpl<*> {
        // Arity counts the receivers. For example, an extension property declared inside a class
        // has both a dispatch and an extension receiver, so the arity is 1 + 1 = 2 and a
        // KProperty2Impl or KMutableProperty2Impl is built. A top-level non-extension property
        // gives 0.
        val arity = (if (descriptor.dispatchReceiverParameter != null) 1 else 0) + (if (descriptor.extensionReceiverParameter != null) 1 else 0)

        // A var gets a mutable implementation and a val gets a read-only one. Any arity outside
        // 0..2 falls through to null, which the elvis below turns into
        // KotlinReflectionInternalError.
        return if (descriptor.isVar) {
            when (arity) {
                0 -> KMutableProperty0Impl<Any?>(container, descriptor)
                1 -> KMutableProperty1Impl<Any, Any?>(container, descriptor)
                2 -> KMutableProperty2Impl<Any?, Any?, Any?>(container, descriptor)
                else -> null
            }
        }
        else {
            when (arity) {
                0 -> KProperty0Impl<Any?>(container, descriptor)
                1 -> KProperty1Impl<Any, Any?>(container, descriptor)
                2 -> KProperty2Impl<Any?, Any?, Any?>(container, descriptor)
                else -> null
            }
        } ?: throw KotlinReflectionInternalError("Unsupported property: $descriptor")
    }

    /**
     * Function descriptors are never checked by arity here.
     */
    override fun visitFunctionDescriptor(descriptor: FunctionDescriptor, data: Unit): KCallableImpl<*> {
        return KFunctionImpl(container, descriptor)
    }

}
