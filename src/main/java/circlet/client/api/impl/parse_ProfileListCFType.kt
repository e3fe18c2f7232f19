/*
 * Always returns a fresh ProfileListCFType for any input, constructing it with no arguments.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ProfileListCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ProfileListCFType(reader: JsonElement, context: CallContext): ProfileListCFType {
    return ProfileListCFType()
}
