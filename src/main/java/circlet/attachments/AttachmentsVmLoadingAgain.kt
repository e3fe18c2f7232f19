/*
 * Cancels the Job in the given coroutine context; without a Job, it does nothing.
 */
package circlet.attachments

import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

private fun CoroutineContext.cancelLoadingAgain() {
    cancel()
}
