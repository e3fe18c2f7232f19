/*
 * Returns a fresh DateTimeCFType and ignores the JSON entirely, since its constructor takes no
 * arguments.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateTimeCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_DateTimeCFType(reader: JsonElement, context: CallContext): DateTimeCFType {
    return DateTimeCFType()
}
