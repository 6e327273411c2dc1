package unnamed

import kotlin.reflect.KProperty as ReadableProperty
import kotlin.reflect.KMutableProperty as SettableProperty

/**
 * Represents a mutable property whose value can be changed with [set] or its [setter].
 */
public interface MutableProperty<V> : ReadableProperty<V>, SettableProperty<V> {
    /**
     * A setter for the property. Can be used to call the setter via functional syntax: `setter(value)`
     */
    public override val setter: Setter<V>

    /**
     * Direct assignment; setter offers the same through function syntax.
     */
    public fun set(value: V)

    /**
     * The setter of a mutable property.
     */
    interface Setter<V> : SettableProperty.Setter<V>, (V) -> Unit
}
