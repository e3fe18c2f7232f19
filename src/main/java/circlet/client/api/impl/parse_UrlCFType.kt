/*
 * Returns a new UrlCFType built with no arguments, without reading reader or context, so any input
 * element gives the same result.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.UrlCFType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_UrlCFType(reader: JsonElement, context: CallContext): UrlCFType {
    return UrlCFType()
}
