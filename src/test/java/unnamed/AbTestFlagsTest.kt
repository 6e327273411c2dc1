package unnamed

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AbTestFlagsTest {

    @Test
    fun flagsSetFromTheServerValueAreKeptAndReadBack() {
        AbTestFlags.setIconAdEnabled(1)
        AbTestFlags.setUserAddAdScene(0)
        assertTrue(AbTestFlags.isIconAdEnabled())
        assertFalse(AbTestFlags.isUserAddAdScene())

        AbTestFlags.setIconAdEnabled(0)
        assertFalse(AbTestFlags.isIconAdEnabled())
    }
}
