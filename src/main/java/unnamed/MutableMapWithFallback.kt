/*
 * Wraps a mutable map and forwards every standard map operation to it unchanged. It adds
 * getWithDefault, which computes a value from defaultValue for keys the map doesn't hold. That
 * default is never stored, so plain get still returns null for such keys and size stays the same.
 */
package unnamed

class MutableMapWithFallback<K, V>(@JvmField val map: kotlin.collections.MutableMap<K, V>, @JvmField val defaultValue: (K) -> V) : kotlin.collections.MutableMap<K, V>, MapWithFallback<K, V> {
    @Suppress("UNCHECKED_CAST")
    override public fun getWithDefault(key: K): V {
        val map: kotlin.collections.MutableMap<K, V> = this.getMap()
        val value: V? = map[key]
        // containsKey is consulted only when the lookup yields null, which tells a key stored with
        // a null value from an absent key. With map {a=null}, getWithDefault(a) returns null,
        // while getWithDefault(b) returns defaultValue(b).
        return if (value == null && !map.containsKey(key)) defaultValue.invoke(key) else value as V
    }
    
    override public fun getMap(): kotlin.collections.MutableMap<K, V> {
        return map
    }
    
    public override fun clear(): kotlin.Unit {
        this.getMap().clear()
    }
    
    public override fun containsKey(key: K): kotlin.Boolean {
        return this.getMap().containsKey(key)
    }
    
    public override fun containsValue(value: V): kotlin.Boolean {
        return this.getMap().containsValue(value)
    }
    
    /**
     * entries, keys and values are handed out straight from the wrapped map, so changes made
     * through them act on that map as it defines.
     */
    public override val entries: kotlin.collections.MutableSet<kotlin.collections.MutableMap.MutableEntry<K, V>>
        get() {
            return this.getMap().entries
        }
    
    public override operator fun equals(other: kotlin.Any?): kotlin.Boolean {
        // Compares the wrapped map with other, so the wrapper equals any map holding the same
        // entries. hashCode is likewise the wrapped map's, keeping the two consistent.
        return this.getMap().equals(other)
    }
    
    public override operator fun get(key: K): V? {
        return this.getMap().get(key)
    }
    
    public override fun hashCode(): kotlin.Int {
        return this.getMap().hashCode()
    }
    
    public override fun isEmpty(): kotlin.Boolean {
        return this.getMap().isEmpty()
    }
    
    public override val keys: kotlin.collections.MutableSet<K>
        get() {
            return this.getMap().keys
        }
    
    public override fun put(key: K, value: V): V? {
        return this.getMap().put(key, value)
    }
    
    public override fun putAll(from: kotlin.collections.Map<out K, V>): kotlin.Unit {
        return this.getMap().putAll(from)
    }
    
    public override fun remove(key: K): V? {
        return this.getMap().remove(key)
    }
    
    public override val size: kotlin.Int
        get() {
            return this.getMap().size
        }
    
    public override fun toString(): kotlin.String {
        return this.getMap().toString()
    }
    
    public override val values: kotlin.collections.MutableCollection<V>
        get() {
            return this.getMap().values
        }
}
