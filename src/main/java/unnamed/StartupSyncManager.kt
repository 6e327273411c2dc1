/*
 * Fetches two start-up values and stores them through UserVipManager: the free material count and
 * the home page's carried material. Each sync wraps a callback-style RetrofitHelper request in
 * suspendCoroutine and resumes on both success and error, so a failure ends that sync quietly and
 * the next one still runs.
 */
package unnamed

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.MaterialCarryOneResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The start-up config the app keeps from the server: the new user's free material count and the
 * material carried on the home page. Each sync ends (without an error) when the server can't answer.
 */
object StartupSyncManager {

    /**
     * SupervisorJob stops one failed coroutine from cancelling the scope, so later start calls can
     * still launch. Work runs on DispatcherProvider's IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + DispatcherProvider.io())

    /** Syncs both in the background (after the first consent, before the splash goes on). */
    fun start() {
        // Runs in sequence: the material sync begins only after the config sync has resumed.
        scope.launch {
            syncAppConfig()
            syncMaterialConfig()
        }
    }

    /**
     * The coroutine resumes from both the success path and the error consumer, so the caller
     * continues either way.
     */
    suspend fun syncAppConfig(): Unit = suspendCoroutine { continuation ->
        RetrofitHelper.request(
            ApiPaths.newUserFreeMaterialNum,
            BaseRequestData(),
            object : HttpCallback<HttpResult<Int>>() {
                override fun onSuccess(t: HttpResult<Int>) {
                    // A null count is stored as 0.
                    UserVipManager.saveFreeMaterialNum(t.data ?: 0)
                    continuation.resume(Unit)
                }
            },
            Consumer { continuation.resume(Unit) }
        )
    }

    suspend fun syncMaterialConfig(): Unit = suspendCoroutine { continuation ->
        RetrofitHelper.request(
            ApiPaths.materialCarryInfo,
            BaseRequestData(),
            object : HttpCallback<HttpResult<MaterialCarryOneResponse>>() {
                override fun onSuccess(t: HttpResult<MaterialCarryOneResponse>) {
                    // A null body stores nothing and keeps the earlier carried material.
                    t.data?.let { UserVipManager.saveMaterialCarry(it) }
                    continuation.resume(Unit)
                }
            },
            Consumer { continuation.resume(Unit) }
        )
    }
}

/** The start-up config sync under the splash's name: [StartupSyncManager]. */
typealias ConfigSync = StartupSyncManager
