/*
 * Adds getExtensionDelegate to two- and one-receiver property references, fetching a property's
 * delegate by passing KPropertyImpl's EXTENSION_PROPERTY_DELEGATE marker into getDelegate; the
 * file-level Suppress opens those internal members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2
import kotlin.reflect.jvm.internal.KPropertyImpl

@SinceKotlin("1.1")
fun <D> KProperty2<D, *, *>.getExtensionDelegate(
    receiver: D
): Any? {
    return (this as KProperty2<D, Any?, *>).getDelegate(receiver, KPropertyImpl.EXTENSION_PROPERTY_DELEGATE)
}

@SinceKotlin("1.1")
fun KProperty1<*, *>.getExtensionDelegate(
): Any? {
    return (this as KProperty1<Any?, *>).getDelegate(KPropertyImpl.EXTENSION_PROPERTY_DELEGATE)
}
