/*
 * Reads optional statistics as a list of text-and-long pairs.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentsStats
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_DocumentsStats(reader: JsonElement, context: CallContext): DocumentsStats {
    val json = reader as JsonObject
    // Each array element must be an object with a "first" text key and a "second" long key. For
    // example, [{"first":"a","second":3}] gives listOf(Pair("a", 3L)). A missing "stats" key
    // leaves stats null.
    return DocumentsStats(
        stats = getElement("stats", json)?.let { (it as JsonArray).elements().map { it.asObject().let { p -> Pair(getElement("first", p)!!.let { it.asValue().asText() }, getElement("second", p)!!.let { it.asValue().asLong() }) } } }
    )
}
