// Stand-in for Drake Net's scope extensions (not served), declared in androidx.lifecycle as the
// library does: a scope on a ViewModel, cancelled when the ViewModel is cleared (its viewModelScope).
package androidx.lifecycle

import com.drake.net.scope.AndroidScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

fun ViewModel.scopeLife(dispatcher: CoroutineDispatcher = Dispatchers.Main, block: suspend CoroutineScope.() -> Unit): AndroidScope =
    AndroidScope(viewModelScope.coroutineContext[Job], dispatcher).launch(block)

/**
 * This only calls scopeLife, so it gives a plain AndroidScope. Drake Net's scopeNetLife gives a
 * NetCoroutineScope, and its network-error handling is absent here.
 */
fun ViewModel.scopeNetLife(dispatcher: CoroutineDispatcher = Dispatchers.Main, block: suspend CoroutineScope.() -> Unit): AndroidScope =
    scopeLife(dispatcher, block)
