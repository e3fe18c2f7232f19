/*
 * Turns a teams response element into a team batch, using the call context.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parseTeamBatch
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseTeams(it: JsonElement, context: CallContext): Any? {
    return it.parseTeamBatch(context)
}
