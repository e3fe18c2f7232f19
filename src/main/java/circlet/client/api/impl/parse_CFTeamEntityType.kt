/*
 * Returns the CFTeamEntityType object itself for any input; nothing is read.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFTeamEntityType
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_CFTeamEntityType(reader: JsonElement, context: CallContext): CFTeamEntityType {
    return CFTeamEntityType
}
