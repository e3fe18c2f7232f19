/*
 * Holds the node type names relevant to text alignment: container types, including null, and
 * paragraph and heading blocks. It also reads a JSON node's "content" array, supplying a fresh
 * empty array when the key is absent.
 */
package circlet.collab.model

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArray
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonObject
import runtime.json.getElement
import runtime.json.objectMapper

object RtTextAligns {
    val containerTypes: Set<String?> = setOf(null, "doc", "table_header", "table_cell")

    val blockTypes: Set<String> = setOf("paragraph", "heading")

    /**
     * The nullable cast yields null only for a missing key; a present non-array value makes the
     * cast throw.
     */
    fun contentOf(node: JsonObject): JsonArray =
            getElement("content", node) as JsonArray? ?: run {
                // No content: an empty array
                val factory = JsonNodeFactory(false)
                val node = ArrayNode(factory)
                JsonArrayBuilderContext(node, factory, objectMapper)
                JsonArrayWrapper(node)
            }
}
