/*
 * Works only if views is the RemoteViews that the notification itself uses. The bitmap is written
 * into that object, and the notification is posted again so the system redraws it with the
 * picture.
 */
package unnamed

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts a loaded picture into one view of a notification's [views] and posts the notification again
 * under [notificationId], so that the shown notification gets the picture.
 */
class NotificationImageTarget(
    private val context: Context,
    private val viewId: Int,
    private val views: RemoteViews,
    private val notification: Notification,
    private val notificationId: Int
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        views.setImageViewBitmap(viewId, resource)
        // The same id replaces the shown notification instead of adding another one.
        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
