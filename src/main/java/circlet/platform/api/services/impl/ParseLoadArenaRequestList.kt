/*
 * Builds a list of LoadArenaRequest objects from a JSON array. Each element is treated as a JSON
 * object with required arenaId, etag and loadFully fields and an optional exceptArchived field.
 * Elements are appended in index order, so the output order matches the array.
 */
package circlet.platform.api.services.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.getElement

suspend fun parse_List_LoadArenaRequest(
    arrayNode: ArrayNode,
    context: CallContext
): List<circlet.platform.api.services.LoadArenaRequest> {
    val resultList = kotlin.collections.ArrayList<circlet.platform.api.services.LoadArenaRequest>()
    val size = arrayNode.size()
    for (index in 0 until size) {
        val element = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        // The cast assumes every element is an object; any other element type throws and aborts
        // the whole list.
        val json = element as JsonObject
        val accumulator = resultList
        // The !! makes a missing arenaId, etag or loadFully throw, while a missing exceptArchived
        // passes null through ?.let.
        val LoadArenaRequest = circlet.platform.api.services.LoadArenaRequest(
            asText2(
                getElement(
                    "arenaId", json
                )!! as JsonValue
            ), asText2(
                getElement(
                    "etag", json
                )!! as JsonValue
            ), asBoolean(
                getElement(
                    "loadFully", json
                )!! as JsonValue
            ), getElement("exceptArchived", json)?.let { asBoolean(it as JsonValue) }
        )
        accumulator.add(LoadArenaRequest)
    }

    return resultList
}
