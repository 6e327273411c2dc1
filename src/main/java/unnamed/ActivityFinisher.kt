/*
 * Holds no state. filterNot builds a new list before any finish call, so the loop walks that copy.
 */
package unnamed

import android.app.Activity

/** Finishes a list of activities, skipping those already finishing. */
object ActivityFinisher {

    fun finishAll(activities: List<Activity>) {
        activities.filterNot { it.isFinishing }.forEach { it.finish() }
    }
}
