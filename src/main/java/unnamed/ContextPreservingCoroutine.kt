/*
 * Coroutine that keeps thread-context elements correct when it resumes its continuation uCont,
 * including when uCont's interceptor is not a CoroutineDispatcher. The constructor ensures the
 * context carries UndispatchedMarker. init may stash a context and its previous thread state in
 * the per-instance ThreadLocal contextHolder. run first restores and clears any stashed pair,
 * installs uCont's context, resumes uCont, and then restores the prior state. It skips that
 * restore only when the completion from updateUndispatchedCompletion reports through
 * clearThreadContext that nothing remains saved.
 */
package unnamed

import kotlin.Pair
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

/**
 * 协程上下文保持协程
 * 功能：在线程切换时保持线程上下文
 */
class ContextPreservingCoroutine<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopedCoroutine<T>(
    // 上下文中尚无UndispatchedMarker时将其加入
    if (context[UndispatchedMarker] == null) context + UndispatchedMarker else context,
    uCont
) {
    
    // 保存上下文信息的ThreadLocal
    // Pair<CoroutineContext, Any?>：
    //   - first: 原始协程上下文（CoroutineContext）
    //   - second: 更新前的线程上下文状态（用于恢复）
    @JvmField
    var contextHolder = ThreadLocal<Pair<CoroutineContext, Any?>>()
    
    /**
     * The update is undone immediately, leaving the thread as it was; only the returned old state
     * is kept, so that run can restore it again later.
     */
    init {
        // 如果Continuation的拦截器不是CoroutineDispatcher，需要手动管理上下文
        if (uCont.context[ContinuationInterceptor] !is CoroutineDispatcher) {
            // updateThreadContext: 更新线程上下文并返回之前的线程状态
            val oldValue = updateThreadContext(context, null)
            
            // 恢复线程上下文
            // restoreThreadContext: 恢复到之前保存的线程状态
            restoreThreadContext(context, oldValue)
            
            // 保存上下文和旧状态，供之后恢复
            saveThreadContext(context, oldValue)
        }
    }
    
    /**
     * 运行协程的核心方法
     * 在协程执行前后恢复和清理线程上下文
     * 
     * 执行流程：
     * 1. 恢复之前保存的线程上下文（如果有）
     * 2. 恢复结果状态
     * 3. 准备新的线程上下文
     * 4. 执行原始协程
     * 5. 清理和恢复线程上下文
     */
    override fun run(state: Any?) {
        // 步骤1：恢复之前保存的线程上下文
        // contextHolder.get(): 获取之前在saveThreadContext中保存的上下文
        contextHolder.get()?.let {
            // it.first: 原始协程上下文
            // it.second: 之前需要恢复的线程上下文状态
            restoreThreadContext(it.first, it.second)
            // Clearing makes the stashed pair apply to a single run; later runs on this thread
            // skip step 1.
            contextHolder.set(null) // 清空
        }
        
        // 步骤2：恢复结果
        val result = recoverResult(state, uCont)
        
        // 步骤3：准备新的线程上下文
        // 获取uCont的上下文
        val context = uCont.context
        // 更新线程上下文，返回之前的线程状态
        val oldValue = updateThreadContext(context, null)
        
        // NO_THREAD_ELEMENTS表示没有需要恢复的线程元素
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            // updateUndispatchedCompletion: 更新未分派的完成状态
            uCont.updateUndispatchedCompletion(context, oldValue)
        } else {
            null
        }
        
        try {
            // 步骤4：在更新的上下文中恢复实际的协程
            uCont.resumeWith(result)
        } finally {
            // 步骤5：清理和恢复
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                // Restores here when no completion took over the state, or when that completion
                // still held a saved copy that it has just cleared.
                restoreThreadContext(context, oldValue)
            }
            // 如果undispatchedCompletion存在且clearThreadContext()返回false，则不恢复
        }
    }
    
    /**
     * 清除保存的线程上下文
     * 返回true表示成功清除，false表示没有保存的上下文
     */
    fun clearThreadContext(): Boolean {
        // 如果没有保存的上下文，返回false
        if (contextHolder.get() == null) return false
        // 清空ThreadLocal中的上下文
        contextHolder.set(null)
        // Returns true only when a pair was present; a second call without a new save returns
        // false.
        return true
    }
    
    /**
     * 保存线程上下文
     * 
     * @param context 协程上下文
     * @param oldValue 更新前的线程上下文状态
     */
    fun saveThreadContext(context: CoroutineContext, oldValue: Any?) {
        // 将上下文和旧值打包成Pair，存入ThreadLocal
        contextHolder.set(context to oldValue)
    }
}
