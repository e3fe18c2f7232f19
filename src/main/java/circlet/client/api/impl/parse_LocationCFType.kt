/*
 * Returns a new LocationCFType for any input. The type takes no properties, so the JSON is not
 * read.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.LocationCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_LocationCFType(reader: JsonElement, context: CallContext): LocationCFType {
    return LocationCFType()
}
