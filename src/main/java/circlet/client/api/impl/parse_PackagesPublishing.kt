/*
 * Builds a PackagesPublishing from a JSON object. source is handed to parse_PublishingSource with
 * the same context, and principal is an optional object deserialized by the registry as
 * CPrincipal. The rest are scalars: publishingId, created and successful are required, while
 * started, completed and error may be absent.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.packages.PackagesPublishing
import circlet.client.api.packages.PublishingSource
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PackagesPublishing(reader: JsonElement, context: CallContext): PackagesPublishing {
    val json = reader as JsonObject
    // created is required but started and completed are nullable Longs, so a record carrying only
    // created parses with both later times null.
    return PackagesPublishing(
        publishingId = getElement("publishingId", json)!!.let { it.asValue().asText() },
        source = getElement("source", json)!!.let { parse_PublishingSource(it, context) },
        created = getElement("created", json)!!.let { it.asValue().asLong() },
        started = getElement("started", json)?.let { it.asValue().asLong() },
        completed = getElement("completed", json)?.let { it.asValue().asLong() },
        successful = getElement("successful", json)!!.let { it.asValue().asBoolean() },
        error = getElement("error", json)?.let { it.asValue().asText() },
        principal = getElement("principal", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! }
    )
}
