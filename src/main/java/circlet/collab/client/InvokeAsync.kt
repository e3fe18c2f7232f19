package circlet.collab.client

import circlet.client.api.TextDocument

import kotlinx.coroutines.CompletableDeferred

// Completes the deferred with the block's result, or with the failure it raised.
private suspend fun CompletableDeferred<TextDocument>.invokeAsync(block: suspend () -> TextDocument) {
    // Catches Exception only, so Errors still propagate to the caller instead of completing the
    // deferred.
    try {
        // If the deferred is already completed, complete returns false and the result is dropped.
        this.complete(block())
    } catch (ex: Exception) {
        completeExceptionally(ex)
    }
}
