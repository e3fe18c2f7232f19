/*
 * Reads an ApplicationUnfurl from a required queue item id text and required content. The content
 * is deserialized from a nested object under the type name "ApplicationUnfurlContent", and a
 * missing key or null result throws.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurl
import circlet.client.api.apps.ApplicationUnfurlContent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ApplicationUnfurl(reader: JsonElement, context: CallContext): ApplicationUnfurl {
    val json = reader as JsonObject
    return ApplicationUnfurl(
        queueItemId = getElement("queueItemId", json)!!.let { it.asValue().asText() },
        content = getElement("content", json)!!.let { context.registry.deserialize<ApplicationUnfurlContent>(it.asObject(), context, "ApplicationUnfurlContent")!! }
    )
}
