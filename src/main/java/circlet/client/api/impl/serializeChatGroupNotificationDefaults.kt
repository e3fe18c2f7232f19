/*
 * Writes a group's default notification level plus an optional restore level and
 * thread-subscription flag. The two optional fields are skipped when null.
 */
package circlet.client.api.impl

import circlet.client.api.ChatGroupNotificationDefaults
import circlet.client.api.ChatNotificationLevel
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatGroupNotificationDefaults(value: ChatGroupNotificationDefaults, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // level is required and written by enum constant name, the same form used for restoreLevel.
    context.putString("level", value.level.name)
    val restoreLevel = value.restoreLevel
    if (restoreLevel != null) {
        context.putString("restoreLevel", restoreLevel.name)
    }
    val subscribeToAllThreads = value.subscribeToAllThreads
    if (subscribeToAllThreads != null) {
        context.putBoolean("subscribeToAllThreads", subscribeToAllThreads)
    }
}
