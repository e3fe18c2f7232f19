/*
 * Turns a teamById response element into a nullable team Ref, using the call context.
 */
package circlet.client.api.compat.impl

import circlet.client.api.impl.parse_RefNullable_TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal suspend fun parseTeamById(it: JsonElement, context: CallContext): Any? {
    return parse_RefNullable_TD_Team(it, context)
}
