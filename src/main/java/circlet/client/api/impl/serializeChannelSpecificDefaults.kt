/*
 * Writes channel-specific defaults. The email and filter enums are written by constant name,
 * subscribed and threadsSubscribed only when non-null, and push always. Because the two optional
 * flags are skipped when null, a missing key in the output stands for null.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelSpecificDefaults(value: ChannelSpecificDefaults, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("email", value.email.name)
    context.putString("filter", value.filter.name)
    val subscribed = value.subscribed
    if (subscribed != null) {
        context.putBoolean("subscribed", subscribed)
    }
    val threadsSubscribed = value.threadsSubscribed
    if (threadsSubscribed != null) {
        context.putBoolean("threadsSubscribed", threadsSubscribed)
    }
    context.putBoolean("push", value.push)
}
