/*
 * Iterates a char array from index 0 up to its size.
 */
package unnamed

import java.util.NoSuchElementException

class CharArrayIterator(private val array: CharArray) : CharIterator() {
    private var index = 0
    override fun hasNext() = index < array.size
    override fun nextChar(): Char {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Keeps the index at the array size after overrunning, so hasNext stays false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
