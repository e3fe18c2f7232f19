/*
 * Reads a Batch of CFEnumValue. totalCount is optional and may be null, next is required text, and
 * each entry of the required data array goes through parseCFEnumValue in array order.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValue
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseCFEnumValueBatch(reader: JsonElement, context: CallContext): Batch<CFEnumValue> =
    Batch(getElement("totalCount", reader.asObject())?.asValue()?.asInt(), getElement("next", reader.asObject())!!.asValue().asText2(), (getElement("data", reader.asObject())!! as JsonArray).elements().map { parseCFEnumValue(it, context) })
