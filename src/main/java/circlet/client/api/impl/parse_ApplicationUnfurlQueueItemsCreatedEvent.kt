/*
 * Returns a new ApplicationUnfurlQueueItemsCreatedEvent built with no arguments; the JSON input is
 * not read.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ApplicationUnfurlQueueItemsCreatedEvent
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

suspend fun parse_ApplicationUnfurlQueueItemsCreatedEvent(reader: JsonElement, context: CallContext): ApplicationUnfurlQueueItemsCreatedEvent {
    return ApplicationUnfurlQueueItemsCreatedEvent()
}
