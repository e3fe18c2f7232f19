/*
 * Blocks the calling thread on a coroutine that the given lifetime cancels if it is terminated
 * first.
 */
package libraries.coroutines.extra

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

fun <T> runBlocking(lifetime: Lifetime, name: String, block: suspend CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking {
    val j = coroutineContext[Job]
    var cancel: (() -> kotlin.Unit)? = null
    
    if (j != null) {
        cancel = { j.cancel(CancellationException("lifetime of $name was terminated", null)) }
        lifetime.addAction(cancel)
    }
    
    try {
        block()
    }
    finally {
        // Unregistering keeps the lifetime from holding a cancel action for a run that has already
        // finished.
        if (cancel != null)
            lifetime.remove(cancel)
    }

}
