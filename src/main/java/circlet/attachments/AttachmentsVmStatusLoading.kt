/*
 * Cancels the Job of the given coroutine context, which also cancels that Job's child coroutines.
 */
package circlet.attachments

import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

private fun CoroutineContext.cancelStatusLoading() {
    cancel()
}
