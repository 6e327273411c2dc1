package unnamed

import kotlin.reflect.KProperty as ValueProperty
import kotlin.Function2 as TwoArgFunction

/**
 * A property of the type [V] that is read with two receivers of the types [D] and [E].
 */
public interface BiProperty<D, E, V> : ValueProperty<V>, TwoArgFunction<D, E, V> {

	@SinceKotlin("1.1")
	public fun getDelegate(receiver1: D, receiver2: E): Any?

	public operator fun get(receiver1: D, receiver2: E): V

	override val getter: BiPropertyGetter<D, E, V>

	public interface BiPropertyGetter<D, E, V> : ValueProperty.Getter<V>, TwoArgFunction<D, E, V>

}
