/*
 * Opens VideoCategoryActivity from the main activity with two extras, a string value and a true
 * flag.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import unnamed.StringDecoder

private class OpenCategoryAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        openCategory(activity)
    }

    private fun openCategory(activity: MainActivity) {
        val intent = Intent()
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), true)
        // setClass makes the intent explicit, so only VideoCategoryActivity is started.
        intent.setClass(activity, VideoCategoryActivity::class.java)
        activity.startActivity(intent)
    }
}
