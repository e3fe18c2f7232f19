/*
 * Wraps the defaults under a single "value" key as a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatGroupNotificationDefaultsSetting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatGroupNotificationDefaultsSetting(value: ChatGroupNotificationDefaultsSetting, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The nested object is written by serializePolymorphic, which picks the writer for the runtime
    // type of value.value.
    context.putObject("value") { serializePolymorphic(value.value, this, registry) }
}
