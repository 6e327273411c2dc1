/*
 * Adds the fragment to android.R.id.content of a fresh FragmentActivity. commitNow means its view
 * exists on return, and the idle then runs work posted during its startup.
 */
package com.gallafen.ldxj.substitute

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Shows [fragment] in a plain activity, as a page would. */
fun <T : Fragment> host(fragment: T): T {
    val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    shadowOf(Looper.getMainLooper()).idle()
    return fragment
}
