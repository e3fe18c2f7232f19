/*
 * Writes an ExternalIssueEventQueueItem as a nested "event" object from serializePolymorphic and a
 * "timestamp" long.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalIssueEvent
import circlet.client.api.ExternalIssueEventQueueItem
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExternalIssueEventQueueItem(value: ExternalIssueEventQueueItem, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("event") { serializePolymorphic(value.event, this, registry) }
    // timestamp is written as a long exactly as stored, without conversion.
    context.putLong("timestamp", value.timestamp)
}
