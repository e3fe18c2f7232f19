/*
 * Writes a web notification wrapper as JSON. The id is always written; the event is nested through
 * serializePolymorphic only when it is not null.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_WebNotificationEvent
import circlet.client.api.WebNotificationEvent
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDTO_WebNotificationEvent(value: DTO_WebNotificationEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    val event = value.event
    if (event != null) {
        context.putObject("event") { serializePolymorphic(event, this, registry) }
    }
}
