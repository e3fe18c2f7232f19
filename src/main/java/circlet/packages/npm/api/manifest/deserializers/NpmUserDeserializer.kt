/*
 * Turns a person value into an NpmUser. A plain string is parsed with NpmUserParser.userRegex into
 * name, email and url, an object has four named fields copied, and any other shape gives null.
 */
package circlet.packages.npm.api.manifest.deserializers

import circlet.packages.npm.api.manifest.NpmUser

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode

class NpmUserDeserializer : JsonDeserializer<Any?>() {
    override fun deserialize(p : JsonParser, ctxt : DeserializationContext) : Any? {
        val ofn = p.readValueAsTree<JsonNode>()
        return when (ofn) {
            is TextNode -> {
                // An empty string gives null rather than an empty NpmUser.
                val txt = ofn.asText().takeIf { it.isNotEmpty() }
                txt?.let {
                    // "name <email> (url)" form; anything else is taken as the name
                    val matchResult = NpmUserParser.userRegex.matchEntire(it)
                    // With "A B <e> (u)" the greedy name backtracks so the space goes to the email
                    // group, giving name "A B", email "e" and url "u". A string that does not fit,
                    // such as "Bob<x>" with no space before the bracket, fails matchEntire and
                    // becomes the whole name.
                    matchResult?.let { m ->
                        NpmUser(name = m.groups["name"]?.value,
                                email = m.groups["email"]?.value,
                                url = m.groups["url"]?.value)
                    }
                        ?: NpmUser(name = txt)
                }
            }
            is ObjectNode -> {
                // Missing fields stay null, and the positional order in the constructor call below
                // matches NpmUser's email, name, url and username.
                val email = ofn["email"]?.asText()
                val name = ofn["name"]?.asText()
                val url = ofn["url"]?.asText()
                val username = ofn["username"]?.asText()
                NpmUser(email, name, url, username)
            }

            else -> null
        }
    }
}
