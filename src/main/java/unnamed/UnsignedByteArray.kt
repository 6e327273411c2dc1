/*
 * Wraps a ByteArray as a read-only Collection of UByte, keeping the signed bytes as storage and
 * converting on every access. get, set, contains and the iterator all reinterpret the same eight
 * bits, so no data is copied or changed when moving between the signed and unsigned views.
 */
package unnamed

/**
 * A collection of unsigned bytes.
 */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
@kotlin.jvm.JvmInline
public value class UnsignedByteArray
/**
 * Wraps an existing array without copying, so changes through set are visible to anyone else
 * holding storage.
 */
@PublishedApi
internal constructor(@PublishedApi internal val storage: ByteArray) : Collection<UByte> {

    // A new array of the given size starts with every element at 0.
    public constructor(size: Int) : this(ByteArray(size))

    // The stored bit pattern is read as unsigned: a stored -1 reads as 255, and a stored 127 stays
    // 127.
    public operator fun get(index: Int): UByte {
        return this.storage[index].toUByte()
    }

    // The reverse conversion: writing 200 stores the signed byte -56.
    public operator fun set(index: Int, value: UByte) {
        this.storage[index] = value.toByte()
    }

    public override val size: Int get() = this.storage.size

    public override operator fun contains(element: UByte): Boolean {
        return this.storage.contains(element.toByte())
    }

    public override fun containsAll(elements: Collection<UByte>): Boolean {
        // The cast lets elements of other runtime types be checked; any non-UByte element makes
        // the result false, and an empty collection gives true.
        return (elements as Collection<*>).all { it is UByte && this.storage.contains(it.toByte()) }
    }

    public override fun isEmpty(): Boolean {
        return this.storage.size == 0
    }

    public override fun iterator(): kotlin.collections.Iterator<UByte> {
        return UnsignedByteArrayIterator(this.storage)
    }

    public override fun toString(): String {
        return "UByteArray(storage=" + this.storage.contentToString() + ")"
    }

    /**
     * Iterates over the bytes of an array as unsigned bytes.
     */
    public class UnsignedByteArrayIterator(private val array: ByteArray) : kotlin.collections.Iterator<UByte> {
        private var index: Int = 0

        public override fun hasNext(): Boolean {
            return this.index < this.array.size
        }

        /**
         * The index is read into a local, so the bounds check and the element read use the same
         * position.
         */
        public override fun next(): UByte {
            val index: Int = this.index
            if (index >= this.array.size) {
                // The message is the failing index, which equals the array size at that point.
                throw NoSuchElementException(this.index.toString())
            }
            this.index = index + 1
            return this.array[index].toUByte()
        }
    }
}
