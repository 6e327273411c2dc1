/*
 * Checks that loading a rounded picture from an address nothing answers on still sets a drawable
 * on the view right away, which is the placeholder shown while the load runs.
 */
package unnamed

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlideImageLoaderTest {

    @Test
    fun aPictureShowsItsPlaceholderWhileItLoads() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picture = ImageView(activity)

        GlideImageLoader.loadRoundedAllCorners(activity, "http://127.0.0.1:1/picture.png", picture, 4, 0)

        assertNotNull(picture.drawable)
    }
}
