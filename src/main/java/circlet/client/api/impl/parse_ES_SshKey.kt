/*
 * Parses ES_SshKey, reading fingerprint and comment as required text and converting createdAt and
 * lastUsedAt with parseKDateTime.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ES_SshKey
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.services.impl.parseKDateTime

suspend fun parse_ES_SshKey(reader: JsonElement, context: CallContext): ES_SshKey {
    val json = reader as JsonObject
    // createdAt is required. lastUsedAt may be absent and then stays null. Both timestamp elements
    // are passed whole to parseKDateTime, not through asValue.
    return ES_SshKey(
        fingerprint = getElement("fingerprint", json)!!.let { it.asValue().asText() },
        comment = getElement("comment", json)!!.let { it.asValue().asText() },
        createdAt = getElement("createdAt", json)!!.let { parseKDateTime(it) },
        lastUsedAt = getElement("lastUsedAt", json)?.let { parseKDateTime(it) }
    )
}
