/*
 * Sets up DecorationView with the given context and its resources.
 */
package unnamed

import android.content.Context
import com.quaronia.finevideo.ui.widget.stickerview.DecorationView

object DecorationInitializer2 {
    fun initDecoration(context: Context) {
        DecorationView.setup(context.resources, context)
    }
}
