/*
 * Reads UrlCFValue from an optional "href" string. An absent key gives href null, so {} yields a
 * value with no href.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.UrlCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_UrlCFValue(reader: JsonElement, context: CallContext): UrlCFValue {
    val json = reader as JsonObject
    return UrlCFValue(
        href = getElement("href", json)?.let { it.asValue().asText() }
    )
}
