/*
 * Single-method functional interface: getValue supplies a delegated property's value.
 */
package unnamed

import kotlin.reflect.KProperty

@SinceKotlin("1.4")
public fun interface ReadOnlyProperty<in T, out D> {
    public operator fun getValue(thisRef: T, property: KProperty<*>): D
}
