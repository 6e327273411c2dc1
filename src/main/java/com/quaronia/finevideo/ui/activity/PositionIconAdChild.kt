/*
 * Moves the icon ad container's first child down by 0.6 of the root height, so a root 2000 tall
 * gives 1200; errors are only printed.
 */
package com.quaronia.finevideo.ui.activity

private suspend fun positionIconAdChild(activity: MainActivity) {
    try {
        activity.binding.flIconAdContainer.getChildAt(0)?.translationY =
            activity.binding.root.height.toFloat() * 0.6f
    } catch (format: Exception) {
        format.printStackTrace()
    }
}
