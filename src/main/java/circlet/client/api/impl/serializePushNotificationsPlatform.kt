/*
 * Writes the platform as a bare string value, its name, instead of an object, because this context
 * builds a single value.
 */
package circlet.client.api.impl

import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

fun serializePushNotificationsPlatform(value: PushNotificationsPlatform, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}
