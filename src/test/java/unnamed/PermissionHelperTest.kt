package unnamed

import android.Manifest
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
        val asked = shadowOf(activity).nextStartedActivity
        assertEquals(PermissionGuideActivity::class.java.name, asked.component?.className)
        assertEquals(0, denied.size)

        PermissionRequester.request(activity, camera, "", {}, { denied.add(it) })
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(listOf(camera), denied)
    }
}
