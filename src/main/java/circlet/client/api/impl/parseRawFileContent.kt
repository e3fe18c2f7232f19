/*
 * Builds RawFileContent from a JSON object with required content and encoding strings. content is
 * passed on as read, with no decoding by encoding here.
 */
package circlet.client.api.impl

import circlet.client.api.RawFileContent
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parseRawFileContent(reader: JsonElement): RawFileContent {
    val json = reader as JsonObject
    return RawFileContent(
        content = getElement("content", json)!!.asValue().asText2(),
        encoding = getElement("encoding", json)!!.asValue().asText2()
    )
}
