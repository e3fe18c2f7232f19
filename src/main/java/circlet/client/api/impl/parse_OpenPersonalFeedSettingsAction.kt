/*
 * Builds an OpenPersonalFeedSettingsAction from required tab and feed text and an optional feedId.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.OpenPersonalFeedSettingsAction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_OpenPersonalFeedSettingsAction(reader: JsonElement, context: CallContext): OpenPersonalFeedSettingsAction {
    val json = reader as JsonObject
    // tab and feed must both be present or the call throws; feedId stays null when absent.
    return OpenPersonalFeedSettingsAction(
        tab = getElement("tab", json)!!.let { it.asValue().asText() },
        feed = getElement("feed", json)!!.let { it.asValue().asText() },
        feedId = getElement("feedId", json)?.let { it.asValue().asText() }
    )
}
