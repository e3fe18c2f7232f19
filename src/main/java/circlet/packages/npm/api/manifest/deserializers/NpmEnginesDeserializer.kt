/*
 * Builds an engine-name to version-range map from either of two manifest forms: an array of
 * strings such as "node >=0.8", or an object whose fields are copied as text. Any other top-level
 * value gives an empty map.
 */
package circlet.packages.npm.api.manifest.deserializers

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeType
import com.fasterxml.jackson.databind.node.ObjectNode

import java.util.regex.Pattern

class NpmEnginesDeserializer : JsonDeserializer<Any?>() {
    /**
     * A lazy name runs up to an optional single space before the first of >, < or =, and the range
     * takes the rest. So "node >=0.8" splits into node and >=0.8, "node>=4" into node and >=4, and
     * "node" alone does not match.
     */
    private val enginePattern = Pattern.compile("^(.*?) ?([><=].*)$")

    override fun deserialize(p : JsonParser, ctxt : DeserializationContext) : Any? {
        val ofn = p.readValueAsTree<JsonNode>()
        return when (ofn) {
            is ArrayNode -> {
                // Elements that are not strings, or strings with no operator, are dropped, and
                // toMap keeps the last entry for a repeated name: ["node >=4","node <10"] gives
                // {node=<10}.
                ofn.mapNotNull { element ->
                    when (element.nodeType) {
                        JsonNodeType.STRING -> {
                            val text = element.asText()
                            val m = enginePattern.matcher(text)
                            // groupCount counts the pattern's two groups whatever the input, so
                            // whether an element is kept turns on find().
                            if (m.find() && m.groupCount() == 2) {
                                m.group(1) to m.group(2)
                            }
                            else {
                                null
                            }
                        }
                        else -> null
                    }
                }.toMap()
            }
            is ObjectNode -> {
                // In the object form the keys are kept as given, and each value is read with
                // asText.
                ofn.fields().asSequence().associate { it.key to it.value.asText() }
            }
            else -> mapOf()
        }
    }
}
