/*
 * Writes a NewUnfurlQueueItemsPayload as a JSON object of its queue id and optional description.
 */
package circlet.client.api.impl

import circlet.client.api.apps.NewUnfurlQueueItemsPayload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeNewUnfurlQueueItemsPayload(value: NewUnfurlQueueItemsPayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("queueId", value.queueId)
    // When description is null, the key is left out.
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
}
