/*
 * Turns a JSON array into a list of CustomizableHeaderUpdate values, one per entry and in array
 * order, reading each entry's fields inline rather than through a per-item parser; an empty array
 * gives an empty list.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.CustomizableHeaderUpdate
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asText
import runtime.json.getElement

internal suspend fun parse_List_CustomizableHeaderUpdate(arrayNode: ArrayNode, ctx: CallContext): List<CustomizableHeaderUpdate> {
    val result: MutableList<CustomizableHeaderUpdate> = ArrayList<CustomizableHeaderUpdate>()
    val size = arrayNode.size()
    var index = 0
    while (index < size) {
        val element: JsonElement = JsonRequestWrapper.getElementAt(arrayNode, index, "arrayNode[it]")
        val item: JsonObject = element as JsonObject
        // A missing name fails here through the non-null assertion, so every entry must carry it.
        val name: String = asText((runtime.json.getElement("name", item)!! as JsonValue))
        val overriddenNameElement = runtime.json.getElement("overriddenName", item)
        // An absent overriddenName becomes null instead of failing, so {"name":"x"} yields
        // CustomizableHeaderUpdate("x", null).
        val overriddenName = if (overriddenNameElement == null) null else asText((overriddenNameElement as JsonValue))
        result.add(CustomizableHeaderUpdate(name, overriddenName))
        index += 1
    }
    return result
}
