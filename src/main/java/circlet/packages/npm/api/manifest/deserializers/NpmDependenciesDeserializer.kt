/*
 * Reduces a dependencies object to a map from package name to version text; any top-level value
 * that is not an object gives an empty map.
 */
package circlet.packages.npm.api.manifest.deserializers

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

class NpmDependenciesDeserializer : JsonDeserializer<Any?>() {
    override fun deserialize(p : JsonParser, ctxt : DeserializationContext) : Any? {
        val ofn = p.readValueAsTree<JsonNode>()
        return when (ofn) {
            is ObjectNode -> {
                // A string value is kept as it is, and an object value gives its version field;
                // other values and objects without version are dropped. For example,
                // {"a":"^1.0.0","b":{"version":"2.1.0"},"c":5,"d":{}} gives {a=^1.0.0, b=2.1.0},
                // because 5 is a number node, not a text node.
                ofn.fields().asSequence()
                    .mapNotNull { (name, value) ->
                        when (value) {
                            is TextNode -> name to value.asText()
                            is ObjectNode -> {
                                if (value.has("version")) {
                                    name to value["version"].asText()
                                }
                                else {
                                    null
                                }
                            }
                            else -> null
                        }
                    }.toMap()
            }
            else -> mapOf()
        }
    }
}
