package libraries.coroutines.extra

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * A scope whose job is cancelled when [lifetime] ends.
 */
class LifetimedCoroutineScope(override val lifetime: LifetimeSource) : kotlinx.coroutines.CoroutineScope, Lifetimed {
    private val job = Job()

    override val coroutineContext: CoroutineContext = job

    init {
        lifetime.addOrCallImmediately { job.cancel() }
    }
}
