/*
 * Wraps a MapBuilder so its keys act as a set. Size, lookups, iteration and clearing go straight
 * to the map, so both always reflect the same keys.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.builders.MapBuilder

/**
 * Key set view of a [MapBuilder]; removals go to the map, additions are not supported.
 */
internal class MapBackedSet<E>(
    private val backing: MapBuilder<E, *>
) : AbstractMutableSet<E>() {

    /**
     * Mutability is checked up front, so a read-only builder throws even when no element would be
     * removed.
     */
    override fun removeAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun clear() = backing.clear()

    override fun contains(element: E): Boolean = backing.containsKey(element)

    override val size: Int get() = backing.size

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<E> = backing.keysIterator()

    override fun remove(element: E): Boolean = backing.removeKey(element)
}
