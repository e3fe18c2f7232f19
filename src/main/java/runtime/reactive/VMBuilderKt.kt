/*
 * Runs a block bound to the calling coroutine's lifetime, sending any thrown error to onFailure.
 */
package runtime.reactive

import libraries.coroutines.extra.coroutineLifetime

suspend fun launchHandling(ctx: VMCtx, block: suspend () -> Unit) {
    ctx.bindLifetime(coroutineLifetime())
    try {
        block()
    } catch (e: Throwable) {
        ctx.onFailure(e)
    }
}
