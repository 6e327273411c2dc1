/*
 * start stores one Request in the companion and opens this activity. The activity hands the
 * permission list to the system, then sorts the answer into granted, refused and refused for good.
 * pending is the only link between start and the activity: a second start before the answer
 * replaces the first request, and an activity that finds nothing pending closes at once. When both
 * run, onExplain comes before the callback.
 */
package com.quaronia.substitute.common.permission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import unnamed.PermissionScope

/**
 * A see-through page that asks the system for the given permissions and reports the answer: those
 * refused for good (the system would not ask again) go to the explain step first.
 */
class PermissionGuideActivity : FragmentActivity() {

    /** Hears the answer: whether all were granted, and which were granted and refused. */
    interface ResultCallback {
        fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>)
    }

    private class Request(
        val callback: ResultCallback,
        val onExplain: (PermissionScope, List<String>) -> Unit,
        val permissions: List<String>
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = pending
        if (request == null) {
            finish()
            return
        }
        ActivityCompat.requestPermissions(this, request.permissions.toTypedArray(), REQUEST_CODE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // pending is cleared before the callbacks run, so a callback that calls start again keeps
        // its new request.
        val request = pending ?: return finish()
        pending = null
        // Pairs each returned permission with its result; getOrNull treats a missing result as
        // refused.
        val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        // Measured against the request, so an interrupted request that returns empty arrays makes
        // every permission denied.
        val denied = request.permissions.filterNot { it in granted }
        // Only permissions that the system answered, and for which it would no longer show a
        // rationale, count as refused for good. For example, asking for CAMERA and RECORD_AUDIO,
        // granting CAMERA and refusing audio with "don't ask again" gives
        // onExplain([RECORD_AUDIO]) and then onResult(false, [CAMERA], [RECORD_AUDIO]).
        val deniedForGood = denied.filter { it in permissions }.filterNot { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
        if (deniedForGood.isNotEmpty()) {
            request.onExplain(PermissionScope(deniedForGood), deniedForGood)
        }
        request.callback.onResult(denied.isEmpty(), granted, denied)
        finish()
    }

    companion object {
        private const val REQUEST_CODE = 0x5045
        private var pending: Request? = null

        /** Asks for [permissions] over [activity]; [title] and [description] say what they are for. */
        fun start(
            activity: Activity,
            title: String,
            description: String,
            callback: ResultCallback,
            onExplain: (PermissionScope, List<String>) -> Unit,
            permissions: List<String>
        ) {
            pending = Request(callback, onExplain, permissions)
            activity.startActivity(Intent(activity, PermissionGuideActivity::class.java))
        }
    }
}
