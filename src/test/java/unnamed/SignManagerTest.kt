/*
 * Runs SignManager's sign-in for one day against the app server through ServerSession. A new guest
 * starts on day 0 with sign-in off. The first fetchMoney signs in and pays firstDay.
 * fetchMoney(true) doubles it, and a third request gets null.
 */
package unnamed

import appserver.ServerSession
import appserver.ServerSession.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignManagerTest {

    @Test
    fun aDayIsSignedOnceAndDoubledOnceThenTheServerRefuses() {
        ServerSession.newGuest()
        val before = await { SignManager.fetchSignConfig() }!!
        assertEquals(0, before.signDay)
        assertFalse(SignManager.isUserSignEnabled())

        assertEquals(before.firstDay, await { SignManager.fetchMoney() })
        val signed = await { SignManager.fetchSignConfig() }!!
        assertEquals(1, signed.signDay)
        assertTrue(SignManager.isUserSignEnabled())
        assertEquals(before.firstDay, signed.signMoney)

        assertEquals("0.60", await { SignManager.fetchMoney(true) })
        assertNull(await { SignManager.fetchMoney() })
        // 0.60 is expected both as the doubled answer and as signMoney. The server adds the day's
        // reward to the pool on each of the two requests, so the pool ends at twice firstDay.
        assertEquals("0.60", await { SignManager.fetchSignConfig() }!!.signMoney)
    }
}
