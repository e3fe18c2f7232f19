/*
 * Builds a GotoBatchWithTag from a JSON object pairing a tag text with a nested batch of go-to
 * items.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingItem
import circlet.client.api.GotoBatchWithTag
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseGotoBatchWithTag(reader: JsonElement, context: CallContext): GotoBatchWithTag {
    val json = reader as JsonObject
    // The tag is required. The batch object needs next and data but may omit totalCount, which
    // then becomes null; each data element is parsed with parse_GoToEverythingItem in order.
    return GotoBatchWithTag(
        tag = getElement("tag", json)!!.asValue().asText2(),
        batch = getElement("batch", json)!!.let { Batch(getElement("totalCount", it.asObject())?.asValue()?.asInt(), getElement("next", it.asObject())!!.asValue().asText2(), (getElement("data", it.asObject())!! as JsonArray).elements().map { parse_GoToEverythingItem(it, context) }) }
    )
}
