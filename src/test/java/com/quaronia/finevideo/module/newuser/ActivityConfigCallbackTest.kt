/*
 * Calls ActivityConfigCallback.onSuccess directly, first with a fetched config and then with none.
 * It watches the Continuation the callback resumes, the EventBus codes it posts and what
 * CacheManager then holds.
 */
package com.quaronia.finevideo.module.newuser

import com.quaronia.finevideo.module.newuser.bean.NewUserCashActivityConfig
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CacheManager
import unnamed.EventBus
import unnamed.EventMessage

@RunWith(RobolectricTestRunner::class)
class ActivityConfigCallbackTest {

    private fun result(config: NewUserCashActivityConfig?) =
        HttpResult<NewUserCashActivityConfig>().apply { setData(config) }

    @Test
    fun aFetchedConfigIsKeptAndAnnouncedAndAMissingOneIsDropped() {
        val config = NewUserCashActivityConfig(1, 0, 2.5, 5, 10.0, 3, 1, 0, 0, 0, 0, 0)
        val codes = mutableListOf<Int>()
        val subscription = EventBus.getInstance().toObservable(EventMessage::class.java).subscribe { codes.add(it.code) }
        // Starts as a marker string, so a resume with null can be told apart from no resume at
        // all.
        var resumed: Any? = "not yet"
        val continuation = Continuation<NewUserCashActivityConfig?>(EmptyCoroutineContext) { resumed = it.getOrNull() }

        // A config resumes the continuation with itself, posts one event with code 10033 and is
        // cached.
        ActivityConfigCallback(continuation).onSuccess(result(config))
        assertEquals(config, resumed)
        assertEquals(listOf(10033), codes)
        assertEquals(config, CacheManager.get(""))

        // A missing config resumes with null and leaves nothing cached.
        ActivityConfigCallback(continuation).onSuccess(result(null))
        assertNull(resumed)
        assertNull(CacheManager.get(""))
        // Disposes the EventBus subscription so it does not outlive the test.
        subscription.dispose()
    }
}
