/*
 * Builds the "heading" JSON node for a given level and writes attributes only where they differ
 * from level 1 and left alignment.
 */
package circlet.collab.model

import circlet.client.api.richText.RtTextAlign
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

abstract class HeadingHandler(val level: Int) : ScopeHandler() {
    final override fun buildNode(content: List<JsonObject>, marks: List<JsonObject>): JsonObjectWrapper {
        val attrs = RtHeadingAttrs(level)
        val textAlign = attrs.textAlign
        val levelInt = attrs.level
        // Level 1 with left alignment gives null attrs. Otherwise only the differing parts are
        // written: level 3 with left alignment gives {"level":3}, and level 1 with another
        // alignment gives only textAlign, written by its enum name.
        val attrJson = if (levelInt == 1 && textAlign == RtTextAlign.left) null else {
            val factory = JsonNodeFactory(false)
            val objectNode = ObjectNode(factory)
            val builder = JsonBuilderContext(objectNode, factory, objectMapper)
            if (levelInt != 1) {
                builder.addInt(levelInt, "level")
            }
            if (textAlign != RtTextAlign.left) {
                builder.putString("textAlign", textAlign.name)
            }
            JsonObjectWrapper(objectNode)
        }
        return buildNode("heading", content, marks, attrJson)
    }
}
