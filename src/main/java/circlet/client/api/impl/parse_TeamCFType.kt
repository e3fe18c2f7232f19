/*
 * Returns a fresh TeamCFType without reading the JSON or the context, so any input succeeds, even
 * a non-object.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.TeamCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_TeamCFType(reader: JsonElement, context: CallContext): TeamCFType {
    return TeamCFType()
}
