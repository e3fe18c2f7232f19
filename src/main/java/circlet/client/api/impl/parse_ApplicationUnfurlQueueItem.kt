/*
 * Reads an ApplicationUnfurlQueueItem: required id and target texts, an optional unfurl context,
 * an optional author identifier parsed by parseProfileIdentifier, and a required numeric etag.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationUnfurlContext
import circlet.client.api.apps.ApplicationUnfurlQueueItem
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationUnfurlQueueItem(reader: JsonElement, context: CallContext): ApplicationUnfurlQueueItem {
    val json = reader as JsonObject
    // The named argument "context" is the item's field. Inside its lambda, context still means the
    // CallContext parameter, and that parameter's registry does the lookup.
    return ApplicationUnfurlQueueItem(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        target = getElement("target", json)!!.let { it.asValue().asText() },
        context = getElement("context", json)?.let { context.registry.deserialize<ApplicationUnfurlContext>(it.asObject(), context, "ApplicationUnfurlContext")!! },
        authorUserId = getElement("authorUserId", json)?.let { parseProfileIdentifier(it) },
        etag = getElement("etag", json)!!.let { it.asValue().asLong() }
    )
}
