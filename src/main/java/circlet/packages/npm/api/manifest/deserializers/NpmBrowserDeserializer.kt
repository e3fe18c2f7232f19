/*
 * Keeps a browser value only when it is a plain string; an object or any other JSON shape becomes
 * null.
 */
package circlet.packages.npm.api.manifest.deserializers

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

class NpmBrowserDeserializer : JsonDeserializer<Any?>() {
    override fun deserialize(p : JsonParser, ctxt : DeserializationContext) : Any? {
        // The whole value, including an object that is then discarded, is read as a tree, so the
        // parser moves past it and the next field reads correctly.
        val ofn = p.readValueAsTree<JsonNode>()
        return when (ofn) {
            is TextNode -> ofn.asText()
            is ObjectNode -> null
            else -> null
        }
    }
}
