/*
 * Builds a PushChatMessagePostedPayload from a JSON object. Only contactKey, author and timestamp
 * are required, and a null for any of them throws NullPointerException. The other seven fields are
 * null when getElement returns null for them.
 */
package circlet.client.api.impl

import circlet.client.api.push.PushChatMessagePostedPayload
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement
import circlet.platform.api.toKotlinXDateTime
import runtime.json.asLong

suspend fun parse_PushChatMessagePostedPayload(reader: JsonElement, context: CallContext): PushChatMessagePostedPayload {
    val json = reader as JsonObject
    // The timestamp is read with asLong on the element itself, not through asValue, and converted
    // by toKotlinXDateTime. The isP2P field is a nullable boolean, so a null from getElement stays
    // distinct from false.
    return PushChatMessagePostedPayload(
        pushId = getElement("pushId", json)?.let { it.asValue().asText() },
        orgId = getElement("orgId", json)?.let { it.asValue().asText() },
        userId = getElement("userId", json)?.let { it.asValue().asText() },
        contactKey = getElement("contactKey", json)!!.let { it.asValue().asText() },
        author = getElement("author", json)!!.let { it.asValue().asText() },
        authorKey = getElement("authorKey", json)?.let { it.asValue().asText() },
        authorAvatarKey = getElement("authorAvatarKey", json)?.let { it.asValue().asText() },
        authorPictureId = getElement("authorPictureId", json)?.let { it.asValue().asText() },
        isP2P = getElement("isP2P", json)?.let { it.asValue().asBoolean() },
        timestamp = getElement("timestamp", json)!!.let { it.asLong().toKotlinXDateTime() }
    )
}
