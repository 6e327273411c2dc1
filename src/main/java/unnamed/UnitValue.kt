/*
 * Singleton whose toString returns "kotlin.Unit", the same text that Kotlin's Unit prints.
 */
package unnamed

public object UnitValue {
    override fun toString(): String { return "kotlin.Unit"
    }
}
