/*
 * Collects optional view callbacks through a DSL block. configure builds a new builder and runs
 * the block on it. The builder is lateinit, so reading it before configure throws
 * UninitializedPropertyAccessException.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

class ViewListenerConfig {

    lateinit var builder: ViewListenerBuilder

    /**
     * Each call replaces the previous builder, which drops callbacks set earlier.
     */
    fun configure(block: ViewListenerBuilder.() -> Unit) {
        builder = ViewListenerBuilder().apply(block)
    }

    inner class ViewListenerBuilder {
        /**
         * Every callback starts as null, so callers must null-check before invoking. Calling a
         * doOn setter twice keeps only the last action.
         */
        var onCancel: (() -> Unit)? = null
        var onTouch: ((View, MotionEvent) -> Unit)? = null
        var onClick: ((View) -> Unit)? = null
        var onLongClick: ((View) -> Unit)? = null
        var onHover: ((View, MotionEvent) -> Unit)? = null
        var onViewDetached: ((View) -> Unit)? = null
        var onResult: ((Boolean, String, View) -> Unit)? = null

        fun doOnCancel(action: () -> Unit) {
            onCancel = action
        }

        fun doOnTouch(action: (View, MotionEvent) -> Unit) {
            onTouch = action
        }

        fun doOnClick(action: (View) -> Unit) {
            onClick = action
        }

        fun doOnLongClick(action: (View) -> Unit) {
            onLongClick = action
        }

        fun doOnHover(action: (View, MotionEvent) -> Unit) {
            onHover = action
        }

        fun doOnViewDetached(action: (View) -> Unit) {
            onViewDetached = action
        }

        fun doOnResult(action: (Boolean, String, View) -> Unit) {
            onResult = action
        }
    }
}
