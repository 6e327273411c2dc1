/*
 * Tests PermissionRequester's handling of repeated and interrupted requests in a plain
 * FragmentActivity. A first camera request opens PermissionGuideActivity. A second request within
 * the wait is refused at once, passing the permissions to the denied callback without starting
 * anything. When the system returns an empty result, as it does when a request is interrupted, the
 * helper reports a denial and never calls the granted callback.
 */
package unnamed

import android.Manifest
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.quaronia.substitute.common.permission.PermissionGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {

    @Test
    fun aPermissionAskedForWithinTheWaitIsRefusedAtOnceWithoutAskingTheSystemAgain() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val denied = mutableListOf<List<String>>()
        val camera = listOf(Manifest.permission.CAMERA)

        PermissionRequester.request(activity, camera, "", {}, { denied.add(it) })
        // nextStartedActivity removes the intent it returns, so the later null check sees only
        // what the second request starts.
        val asked = shadowOf(activity).nextStartedActivity
        assertEquals(PermissionGuideActivity::class.java.name, asked.component?.className)
        assertEquals(0, denied.size)

        PermissionRequester.request(activity, camera, "", {}, { denied.add(it) })
        // The second request starts nothing and calls denied with exactly the permissions it was
        // given.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(listOf(camera), denied)
    }

    @Test
    fun aRequestThatTheSystemInterruptsIsReportedRefused() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var grantedCalls = 0
        val denied = mutableListOf<List<String>>()
        val camera = listOf(Manifest.permission.CAMERA)

        PermissionRequester.request(activity, camera, "", { grantedCalls++ }, { denied.add(it) })
        val guide = Robolectric.buildActivity(PermissionGuideActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Empty permission and result arrays are what the system sends when a request is
        // interrupted.
        guide.onRequestPermissionsResult(0, emptyArray(), IntArray(0))
        // The result reaches the callbacks through the main looper, so it is run before the counts
        // are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, grantedCalls)
        assertEquals(listOf(camera), denied)
    }
}
