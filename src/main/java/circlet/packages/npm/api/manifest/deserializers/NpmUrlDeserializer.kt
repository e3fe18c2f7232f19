/*
 * Turns a link value into an NpmUrl. A plain string fills only url, an object fills type and url
 * from the fields of the same names, and any other shape gives null.
 */
package circlet.packages.npm.api.manifest.deserializers

import circlet.packages.npm.api.manifest.NpmUrl

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

class NpmUrlDeserializer : JsonDeserializer<Any?>() {
    override fun deserialize(p : JsonParser, ctxt : DeserializationContext) : Any? {
        val ofn = p.readValueAsTree<JsonNode>()
        // The when sits in a lambda that is called at once, so the result is just the value of the
        // when.
        return {
            when (ofn) {
                is TextNode -> {
                    // An empty string gives null rather than an NpmUrl with an empty url.
                    val text = ofn.asText().takeIf { it.isNotEmpty() }
                    text?.let {
                        NpmUrl(url = text)
                    }
                }
                is ObjectNode -> {
                    // Missing fields stay null, so {"type":"git"} gives NpmUrl(type="git",
                    // url=null), and {} still gives an NpmUrl with both fields null rather than
                    // null.
                    val url = ofn["url"]?.asText()
                    val type = ofn["type"]?.asText()
                    NpmUrl(type, url)
                }

                else -> null
            }
        }()
    }
}
