/*
 * Writes a chat draft. id, message, clientText, the Long "version" and "time", tag, archived and
 * arenaId are always written. channelId, contactKey and parentId are written only when non-null.
 * Each attachment becomes one object in the "attachments" array through serializePolymorphic, in
 * list order.
 */
package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.client.api.chat.M2Draft
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2Draft(value: M2Draft, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("message", value.message)
    context.putString("clientText", value.clientText)
    context.putArray("attachments") { for (item in value.attachments) addObject { serializePolymorphic(item, this, registry) } }
    context.putLong("version", value.version)
    context.putLong("time", value.time)
    context.putString("tag", value.tag)
    // Each of these three optional strings is left out when null, so a missing key stands for
    // null.
    val channelId = value.channelId
    if (channelId != null) {
        context.putString("channelId", channelId)
    }
    val contactKey = value.contactKey
    if (contactKey != null) {
        context.putString("contactKey", contactKey)
    }
    val parentId = value.parentId
    if (parentId != null) {
        context.putString("parentId", parentId)
    }
    context.putBoolean("archived", value.archived)
    context.putString("arenaId", value.arenaId)
}
