/*
 * Exposes a MapBuilder's entries as a mutable set view. Size, lookups, removals and iteration go
 * straight to the backing builder, so a change through either side shows in both. add and addAll
 * always throw UnsupportedOperationException. The suppressions let the file reach the stdlib's
 * internal builder classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.builders.AbstractMapBuilderEntrySet as EntrySetBase
import kotlin.collections.builders.MapBuilder

internal class MapBuilderEntries<K, V>(val backing: MapBuilder<K, V>) : EntrySetBase<MutableMap.MutableEntry<K, V>, K, V>() {

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = throw UnsupportedOperationException()

    override fun clear() = backing.clear()

    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean = backing.removeEntry(element)

    /**
     * checkIsMutable runs first, so a frozen builder throws before the inherited bulk removal
     * starts; retainAll below does the same.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun containsEntry(element: Map.Entry<K, V>): Boolean = backing.containsEntry(element)

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = backing.containsAllEntries(elements)

    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = backing.entriesIterator()
}
