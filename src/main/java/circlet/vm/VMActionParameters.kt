/*
 * Bundles what each action run needs: parent lifetimes, coroutine context, logger, action type and
 * execution policy, with the coroutine start mode fixed to default.
 */
package circlet.vm

import circlet.platform.client.KCircletClient
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger

internal class VMActionParameters(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val context: CoroutineContext,
    val log: KLogger,
    val actionType: VMActionType,
    val execution: VMActionExecution) {
    val start: CoroutineStart = CoroutineStart.DEFAULT
}
