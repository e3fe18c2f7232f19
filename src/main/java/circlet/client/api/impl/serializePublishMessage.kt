/*
 * Writes a PublishMessage as its id alone; no other field of the message is written.
 */
package circlet.client.api.impl

import circlet.client.api.PublishMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePublishMessage(value: PublishMessage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
}
