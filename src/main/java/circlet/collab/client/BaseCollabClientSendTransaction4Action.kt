/*
 * Sends a transaction inside backoff and counts attempts, so the body runs only on the attempts
 * the retry and key settings allow.
 */
package circlet.collab.client

import circlet.collab.api.CollabCommand
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import runtime.async.backoff

private class BaseCollabClientSendTransaction4Action(var retry: Boolean, var client: BaseCollabClient, var key: String?, var transaction: CollabCommand.Transaction, var onSuccess: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The backoff block captures this counter and increments it on each call, so the first try
        // sees 1.
        var attempt = 0
        backoff {
            attempt = attempt + 1
            // Because && binds tighter than ||, the body runs when retry is false and key is null,
            // or when retry is true on attempt 1. With retry true, attempt 2 goes to the else
            // branch; with retry false and a key set, attempt 1 does.
            if (!retry && key == null || retry && attempt <= 1) {
                TODO()
            } else {
                throw CancellationException("cancel backoff for ${key}")
            }
        }
    }
}
