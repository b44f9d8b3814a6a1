// Stand-in for RxLife-Coroutine's rxLifeScope (not served): a ViewModel's coroutine scope with start, error and
// finally callbacks, cancelled with the ViewModel.
package androidx.lifecycle

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

val ViewModel.rxLifeScope: RxLifeScope
    get() = RxLifeScope(viewModelScope)

class RxLifeScope(private val scope: CoroutineScope) {

    fun launch(
        block: suspend CoroutineScope.() -> Unit,
        onError: ((Throwable) -> Unit)? = null,
        onStart: (() -> Unit)? = null,
        onFinally: (() -> Unit)? = null
    ): Job = scope.launch {
        try {
            onStart?.invoke()
            // its own scope, so a failed child (an async request) ends up here rather than unhandled
            coroutineScope { block() }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            onError?.invoke(e)
        } finally {
            onFinally?.invoke()
        }
    }
}
