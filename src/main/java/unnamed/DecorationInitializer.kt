/*
 * Passes a Context's resources and the Context itself to DecorationView.initResources.
 */
package unnamed

import android.content.Context
import com.quaronia.substitute.view.stickerview.DecorationView

object DecorationInitializer {
    fun initDecorationView(context: Context) {
        DecorationView.initResources(context.resources, context)
    }
}
