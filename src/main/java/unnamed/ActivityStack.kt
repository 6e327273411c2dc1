/*
 * Registered as lifecycle callbacks, it appends each activity on creation and drops it on
 * destruction, so the list runs oldest to newest. The other lifecycle events are ignored. Reads
 * hand out copies, and finishing goes through ActivityFinisher.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** The app's open activities, oldest first, kept from the activity lifecycle. */
object ActivityStack : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<Activity>()

    fun getActivities(): List<Activity> = activities.toList()

    /**
     * Matches the exact class, so an instance of a subclass does not count.
     */
    fun isActivityInStack(activityClass: Class<*>): Boolean = activities.any { it.javaClass == activityClass }

    /** Finishes every open activity. */
    fun clearStack() {
        ActivityFinisher.finishAll(getActivities())
    }

    fun exitApp() = clearStack()

    /** Finishes the activities opened after the newest one of the given class; false when none is open. */
    fun finishAbove(activityClass: Class<*>): Boolean {
        // Example: for the stack [A, B, A, C, D] and class A, the index is 2, so C and D are
        // finished and both A pages stay.
        val index = activities.indexOfLast { it.javaClass == activityClass }
        if (index < 0) return false
        // The sublist is copied first, so the finishing pass does not depend on the backing list.
        ActivityFinisher.finishAll(activities.subList(index + 1, activities.size).toList())
        return true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
