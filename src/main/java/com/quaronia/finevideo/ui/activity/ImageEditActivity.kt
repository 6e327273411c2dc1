/*
 * Relays edit-dialog callbacks to one layer view of the image editor. Most edit actions count
 * toward the activity's edit total, apply the change to the view when it is an ImageEditView, and
 * record an analytics event built from the activity's template detail and intent. The shared
 * Ref.IntRef keeps the last slider progress, so each progress update becomes a relative
 * adjustment. Closing the dialog goes through the EditDialogHost singleton.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View
import com.quaronia.finevideo.ui.widget.ImageEditView
import kotlin.jvm.internal.Ref
import unnamed.EditDialogHost
import unnamed.EventTracker
import unnamed.StringDecoder

class ImageEditViewListener(
    private val view: View,
    private val activity: ImageEditActivity,
    private val ref: Ref.IntRef
) : EditDialogHost.Callback {
    /**
     * The confirmation is counted, applied and tracked only for an ImageEditView, but the simple
     * event below is sent for any view type.
     */
    override fun onEditConfirmed() {
        if (view is ImageEditView) {
            activity.editCount++
            view.confirmEdit()
            // With no template detail, the event gets a null id and name and a lock type of 0.
            EventTracker.trackTemplateDetail(
                activity.templateDetail?.id,
                (4),
                activity.templateDetail?.name,
                activity.intent.getStringExtra(StringDecoder.decode("", "")),
                activity.sourceType,
                StringDecoder.decode("", ""),
                activity.templateDetail?.templateLockType ?: 0
            )
        }
        EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
    }

    override fun onEditPreviewed() {
        if (view is ImageEditView) {
            activity.editCount++
            view.previewEdit(false)
            EventTracker.trackTemplateDetail(
                activity.templateDetail?.id,
                (4),
                activity.templateDetail?.name,
                activity.intent.getStringExtra(StringDecoder.decode("", "")),
                activity.sourceType,
                StringDecoder.decode("", ""),
                activity.templateDetail?.templateLockType ?: 0
            )
        }
    }

    /**
     * Dismissal hands the view back to the activity's layer-click handling whatever its type, and
     * is not counted as an edit.
     */
    override fun onEditDismissed() {
        activity.onImageLayerClick(view)
        EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
    }

    override fun onEditSaved() {
        if (view is ImageEditView) {
            activity.editCount++
            view.saveEdit()
            EventTracker.trackTemplateDetail(
                activity.templateDetail?.id,
                (4),
                activity.templateDetail?.name,
                activity.intent.getStringExtra(StringDecoder.decode("", "")),
                activity.sourceType,
                StringDecoder.decode("", ""),
                activity.templateDetail?.templateLockType ?: 0
            )
        }
        EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
    }

    override fun onEditReset() {
        if (view is ImageEditView) {
            activity.editCount++
            view.resetEdit()
            EventTracker.trackTemplateDetail(activity.templateDetail?.id, 4, activity.templateDetail?.name, activity.intent.getStringExtra(StringDecoder.decode("", "")), activity.sourceType, StringDecoder.decode("", ""), activity.templateDetail?.templateLockType ?: 0)
        }
    }

    override fun onProgressChanged(element: Int) {
        // A progress of zero counts as an edit and triggers a vibration, even when the view is not
        // an ImageEditView.
        if (element == 0) {
            activity.editCount++
            activity.vibrate()
        }
        if (view is ImageEditView) {
            // The view receives the change since the previous progress, not the absolute value.
            // With ref at 10 and a new progress of 25, adjustBy gets 15 and ref becomes 25.
            val diff = element - ref.element
            ref.element = element
            view.adjustBy(diff, true)
            EventTracker.trackTemplateDetail(
                activity.templateDetail?.id,
                (4),
                activity.templateDetail?.name,
                activity.intent.getStringExtra(StringDecoder.decode("", "")),
                activity.sourceType,
                StringDecoder.decode("", ""),
                activity.templateDetail?.templateLockType ?: 0
            )
        }
    }

    override fun onCloseRequested() {
        EditDialogHost.instance.dismiss()
    }
}
