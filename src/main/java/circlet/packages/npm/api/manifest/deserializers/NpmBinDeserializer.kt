/*
 * Turns a JSON value into a name-to-text map. A plain string becomes one entry under the empty
 * key, an object keeps each of its fields, and any other shape gives an empty map;
 * NpmBinSerializer writes this shape back out.
 */
package circlet.packages.npm.api.manifest.deserializers

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

class NpmBinDeserializer : JsonDeserializer<Any>() {
    override fun deserialize(p : JsonParser, ctxt : DeserializationContext) : Any? {
        val ofn = p.readValueAsTree<JsonNode>()
        return when (ofn) {
            is TextNode -> mapOf("" to ofn.asText())
            is ObjectNode -> {
                // Each field value goes through asText, so a number such as 1 becomes "1" and a
                // nested object or array becomes an empty string.
                ofn.fields().asSequence()
                    .associate { it.key to it.value.asText() }
            }
            else -> mapOf()
        }
    }
}
