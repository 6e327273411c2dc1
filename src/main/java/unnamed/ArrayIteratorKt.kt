/*
 * Returns the array's own iterator, visiting elements in index order.
 */
package unnamed

public fun <T> iteratorOf(array: Array<T>): Iterator<T> = array.iterator()
