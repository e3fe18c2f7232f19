/*
 * Builds a DocumentChangeGroupsBatch from a JSON object holding a baseline and a nested batch
 * object. Both are read through the parse functions for the baseline and for single changes rather
 * than through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentChangeGroupsBatch
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// Reads what serializeDocumentChangeGroupsBatch writes: the baseline, then a batch whose data is
// an array of change groups, each an array of DocumentChange.
suspend fun parse_DocumentChangeGroupsBatch(reader: JsonElement, context: CallContext): DocumentChangeGroupsBatch {
    val json = reader as JsonObject
    // totalCount is optional and stays null when absent, while next and data are required. A data
    // value of [[c1, c2], [c3]] yields two groups, of two changes and one change, in order.
    val batch = getElement("batch", json)!! as JsonObject
    return DocumentChangeGroupsBatch(
        baseline = getElement("baseline", json)!!.let { parse_DocumentChangeBaseline(it, context) },
        batch = Batch(
            getElement("totalCount", batch)?.asValue()?.asInt(),
            getElement("next", batch)!!.asValue().asText2(),
            (getElement("data", batch)!! as JsonArray).elements().map { group ->
                (group as JsonArray).elements().map { parse_DocumentChange(it, context) }
            }
        )
    )
}
