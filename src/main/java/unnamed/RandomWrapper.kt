/*
 * Adapts a java.util.Random supplied by subclasses to Kotlin's Random, with each overridden method
 * drawing from whatever getImpl() returns. The suppression allows the internal takeUpperBits
 * helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.random.Random
import kotlin.random.takeUpperBits

abstract class RandomWrapper : Random() {

    public override fun nextInt(): Int {
        return getImpl().nextInt()
    }

    public override fun nextInt(until: Int): Int {
        return getImpl().nextInt(until)
    }

    abstract fun getImpl(): java.util.Random

    /**
     * Keeps the top bitCount bits of a full int: for bitCount 8, the draw 0xAB000000 gives 0xAB
     * (171).
     */
    public override fun nextBits(bitCount: Int): Int {
        return getImpl().nextInt().takeUpperBits(bitCount)
    }

    public override fun nextBoolean(): Boolean {
        return getImpl().nextBoolean()
    }

    /**
     * Fills the given array in place and returns that same array.
     */
    public override fun nextBytes(array: ByteArray): ByteArray {
        getImpl().nextBytes(array)
        return array
    }

    public override fun nextDouble(): Double {
        return getImpl().nextDouble()
    }

    public override fun nextFloat(): Float {
        return getImpl().nextFloat()
    }

    public override fun nextLong(): Long {
        return getImpl().nextLong()
    }
}
