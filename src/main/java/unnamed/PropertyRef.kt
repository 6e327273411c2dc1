package unnamed

import kotlin.SinceKotlin
import kotlin.reflect.KProperty

/**
 * Represents a property with a receiver. Provides access to the getter of the property.
 */
public interface PropertyRef<T, out V> : KProperty<V>, Function1<T, V> {
    /**
     * Returns the value of the property for the specified [receiver].
     */
    public fun get(receiver: T): V

    /**
     * The getter of the property represented by this callable object.
     */
    public override val getter : Getter<T, V>

    /**
     * Returns the property delegate for the specified [receiver].
     */
    @SinceKotlin("1.1")
    public fun getDelegate(receiver: T): Any?

    /**
     * Represents a getter of a property with a receiver.
     */
    public interface Getter<T, out V> : KProperty.Getter<V>, Function1<T, V>


}
