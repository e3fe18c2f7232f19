/*
 * Reads a DeletePersonalFeedAction in which feed is required text and feedId is optional, staying
 * null when the key is absent. Both strings are read with asText.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.DeletePersonalFeedAction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_DeletePersonalFeedAction(reader: JsonElement, context: CallContext): DeletePersonalFeedAction {
    val json = reader as JsonObject
    return DeletePersonalFeedAction(
        feed = getElement("feed", json)!!.let { it.asValue().asText() },
        feedId = getElement("feedId", json)?.let { it.asValue().asText() }
    )
}
