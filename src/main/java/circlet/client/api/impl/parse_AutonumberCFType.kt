/*
 * Returns a fresh AutonumberCFType without reading the JSON or the context, so no input makes it
 * fail.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.AutonumberCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_AutonumberCFType(reader: JsonElement, context: CallContext): AutonumberCFType {
    return AutonumberCFType()
}
