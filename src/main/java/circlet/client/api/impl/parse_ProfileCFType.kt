/*
 * Always returns a new ProfileCFType, built with no arguments, whatever the JSON input holds.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ProfileCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ProfileCFType(reader: JsonElement, context: CallContext): ProfileCFType {
    return ProfileCFType()
}
