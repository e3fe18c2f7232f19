/*
 * Produces a new DateCFType without reading the JSON, since its constructor takes no arguments.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_DateCFType(reader: JsonElement, context: CallContext): DateCFType {
    return DateCFType()
}
