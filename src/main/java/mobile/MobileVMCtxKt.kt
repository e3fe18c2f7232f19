/*
 * Runs a suspend action on the default dispatcher under its own nested lifetime. The action shows
 * a loader while it runs and reports any failure to the context.
 */
@file:JvmName("MobileVMCtxKt")

package mobile

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import kotlin.coroutines.cancellation.CancellationException
import runtime.defaultDispatcher

fun MobileVMCtxProvider.runAction(
    body: suspend (Lifetime) -> Unit
) {
    val sourceLifetime = vmCtx.lifetime.makeAsyncNestedOrTerminated()
    launch(sourceLifetime, defaultDispatcher()) {
        vmCtx.showLoader(sourceLifetime)
        try {
            body(sourceLifetime)
        } catch (t: Throwable) {
            // Cancellation ends the action quietly. Either way the lifetime is then terminated,
            // which releases the loader.
            if (t !is CancellationException) vmCtx.onFailure(t)
        }
        sourceLifetime.terminate()
    }
}
