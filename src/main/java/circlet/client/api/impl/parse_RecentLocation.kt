/*
 * Builds a RecentLocation from a JSON object with three required keys: key, read as text; etag,
 * read as a Long; and details, a GoToEverythingItemDetails object deserialized by the registry.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.RecentLocation
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_RecentLocation(reader: JsonElement, context: CallContext): RecentLocation {
    val json = reader as JsonObject
    // The details field is deserialized in full, not as a reference. A null result from the
    // registry throws NullPointerException through !!.
    return RecentLocation(
        key = getElement("key", json)!!.let { it.asValue().asText() },
        etag = getElement("etag", json)!!.let { it.asValue().asLong() },
        details = getElement("details", json)!!.let { context.registry.deserialize<GoToEverythingItemDetails>(it.asObject(), context, "GoToEverythingItemDetails")!! }
    )
}
