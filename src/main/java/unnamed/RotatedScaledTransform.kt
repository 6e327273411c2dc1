package unnamed

import kotlin.math.sqrt

/**
 * Predefined transformation - 45° rotation scaled by the square root of two.
 */
open class RotatedScaledTransform : Transform(4) {
    
    init {
        // 45° rotation
        setRotation(45f)
        
        // Scale by the square root of 2
        setScale(sqrt(2f))
    }
}
