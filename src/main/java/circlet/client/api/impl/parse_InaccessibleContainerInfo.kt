/*
 * Builds an InaccessibleContainerInfo in which the int typeId and the path list of text segments
 * are both optional and become null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.InaccessibleContainerInfo
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_InaccessibleContainerInfo(reader: JsonElement, context: CallContext): InaccessibleContainerInfo {
    val json = reader as JsonObject
    // An empty "path" array gives an empty list, which stays distinct from the null of a missing
    // key.
    return InaccessibleContainerInfo(
        typeId = getElement("typeId", json)?.let { it.asValue().asInt() },
        path = getElement("path", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
