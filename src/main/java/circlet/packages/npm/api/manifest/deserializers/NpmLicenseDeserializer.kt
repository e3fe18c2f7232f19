/*
 * Reduces a license value to one string. A plain string is kept, an object gives its type field,
 * and any other shape gives null. For example, {"type":"MIT"} gives MIT, while an object with no
 * type throws IllegalArgumentException and stops the whole deserialization.
 */
package circlet.packages.npm.api.manifest.deserializers

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

class NpmLicenseDeserializer : JsonDeserializer<String?>() {
    override fun deserialize(p : JsonParser, ctxt : DeserializationContext) : String? {
        val ofn = p.readValueAsTree<JsonNode>()
        return when (ofn) {
            is TextNode -> ofn.asText()
            is ObjectNode -> {
                (ofn["type"]?.asText()
                    ?: throw IllegalArgumentException("Could not deserialize 'licence' field. ObjectNode: $ofn"))
            }
            else -> null
        }
    }
}
