/*
 * Writes a read-notification push payload. orgId and userId are left out when null, and contactKey
 * is always written.
 */
package circlet.client.api.impl

import circlet.client.api.push.PushChatChannelReadPayload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePushChatChannelReadPayload(value: PushChatChannelReadPayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val orgId = value.orgId
    if (orgId != null) {
        context.putString("orgId", orgId)
    }
    val userId = value.userId
    if (userId != null) {
        context.putString("userId", userId)
    }
    context.putString("contactKey", value.contactKey)
}
