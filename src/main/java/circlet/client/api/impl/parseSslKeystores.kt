/*
 * Parses an array of keystore objects: parseSslKeystores maps each element through
 * parse_SSLKeystore, which reads the name as text and the created time through the registry as a
 * JodaDate.
 */
package circlet.client.api.impl

import circlet.client.api.SSLKeystore
import circlet.platform.api.CallContext
import circlet.platform.api.JodaDate
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseSslKeystores(json: JsonElement, context: CallContext): List<SSLKeystore> =
    (json as JsonArray).elements().map { parse_SSLKeystore(it, context) }

/**
 * Both fields are required, and a null from the registry for created throws rather than leaving
 * the date empty.
 */
suspend fun parse_SSLKeystore(reader: JsonElement, context: CallContext): SSLKeystore {
    val json = reader as JsonObject
    return SSLKeystore(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        created = getElement("created", json)!!.let { context.registry.deserialize<JodaDate>(it.asObject(), context, "JodaDate")!! }
    )
}
