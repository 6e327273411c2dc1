package unnamed

/**
 * Resizable circular array queue.
 */
internal open class ArrayQueue<T : Any> {

    private var elements = arrayOfNulls<Any?>(16)

    private var head = 0

    private var tail = 0

    /**
     * Adds the [element] to the tail of this queue.
     */
    fun addLast(element: T) {
        elements[tail] = element
        tail = (tail + 1) and (elements.size - 1)

        if (tail == head) grow()
    }

    /**
     * Retrieves and removes the head of this queue, or `null` if this queue is empty.
     */
    fun removeFirstOrNull() : T? {
        if (head == tail) {
            return null
        }

        val result = elements[head]
        elements[head] = null
        head = (head + 1) and (elements.size - 1)

        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Returns `true` if this queue is empty;
     * `false` otherwise.
     */
    fun isEmpty(): Boolean = head == tail

    /**
     * Removes all elements from `this` queue.
     */
    fun clear() {
        this.head = 0
        this.tail = 0
        this.elements = arrayOfNulls<Any?>(elements.size)
    }

    private fun grow() {
        val size = elements.size
        val newElements = arrayOfNulls<Any?>(size shl 1)
        elements.copyInto(destination = newElements, startIndex = head, endIndex = size)
        elements.copyInto(destination = newElements, destinationOffset = size - head, endIndex = head)
        this.elements = newElements

        head = 0
        tail = size
    }
}
