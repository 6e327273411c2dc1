package unnamed

import kotlin.jvm.internal.markers.KMappedMarker as IteratorMarker

/**
 * Iterator implementation for arrays
 * 
 * This class provides a Kotlin-idiomatic way to iterate over arrays
 * using the Iterator interface.
 */
class ArrayIterator<T>(val array: Array<T>) : Iterator<T>, IteratorMarker {
    
    private var index = 0
    
    override fun hasNext(): Boolean {
        return index < array.size
    }
    
    override fun next(): T {
        return try {
            array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
