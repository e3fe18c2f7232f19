/*
 * Parses ES_TeamMapping from two required text keys, teamId and teamName. Either one missing
 * throws at its !!, and any other keys in the object are not read.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.ES_TeamMapping
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ES_TeamMapping(reader: JsonElement, context: CallContext): ES_TeamMapping {
    val json = reader as JsonObject
    return ES_TeamMapping(
        teamId = getElement("teamId", json)!!.let { it.asValue().asText() },
        teamName = getElement("teamName", json)!!.let { it.asValue().asText() }
    )
}
