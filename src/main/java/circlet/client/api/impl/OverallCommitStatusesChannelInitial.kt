/*
 * Parses a channel's initial JSON with the same parser used by the one-shot status request.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun CodeViewServiceProxy.overallCommitStatusesChannelInitial(
    initial: JsonElement,
    ctx: CallContext
): List<*> = parseOverallCommitStatuses(initial, ctx)
