/*
 * Converts a chat draft to and from a JSON object string. serialize writes the text, the
 * attachments through the registry, the nullable fields and the local flag, with the Long fields
 * written as strings. deserialize reads the same keys back. Only "text" is required. A missing
 * attachments array becomes an empty list and a missing local flag becomes false.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.impl.parseAttachment
import circlet.client.api.impl.serializeAttachment
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.array
import runtime.json.asBoolean
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.getElement
import runtime.json.jsonObject
import runtime.json.obj
import runtime.json.serializeObject

data class M2DraftSnapshot(
    val tag: String?,
    val version: Long?,
    val channelId: String?,
    val message: String,
    val attachments: List<Attachment>,
    val local: Boolean,
    val time: Long?,
    val contactKey: String?,
) {
    fun serialize(registry: ExtendableSerializationRegistry): String {
        return obj {
            string("text", message)
            array("attachments") {
                attachments.forEach { add { serializeAttachment(it, this, registry) } }
            }
            string("channelId", channelId)
            string("version", version?.toString())
            string("tag", tag)
            string("time", time?.toString())
            string("contactKey", contactKey)
            boolean(local, "local")
        }.serializeObject()
    }

    companion object {
        suspend fun deserialize(
            client: KCircletClient,
            json: JsonElement,
            en: ExtendableSerializationRegistry,
        ): M2DraftSnapshot {
            val obj = json.jsonObject
            // A missing "text" key fails the !! with a NullPointerException, and a non-value
            // element fails the cast, so a draft without text cannot be read.
            val message = (getElement("text", obj)!! as JsonValue).asText2()
            // parseAttachment needs a call context that pairs the serialization registry with the
            // client's arena manager. One context is built here and shared by every attachment.
            val dc2 = CallContextImpl(en, client.arenaManager)
            val attachments = obj.array("attachments") { parseAttachment(it, dc2) }

            val channelId = getElement("channelId", obj)?.let { (it as JsonValue).asText2() }

            // "version" may be stored either as a string or as a number
            val version = try {
                getElement("version", obj)?.let { (it as JsonValue).asText2().toLong() }
            } catch (e: Throwable) {
                getElement("version", obj)?.let { (it as JsonValue).asLong() }
            }
            val tag = getElement("tag", obj)?.let { (it as JsonValue).asText2() }
            val local = getElement("local", obj)?.let { (it as JsonValue).asBoolean() }
            // Unlike version, time is only read as text with no fallback, so a value that fails to
            // parse makes the whole deserialize throw.
            val time = getElement("time", obj)?.let { (it as JsonValue).asText2().toLong() }
            val contactKey = getElement("contactKey", obj)?.let { (it as JsonValue).asText2() }
            // Arguments are positional in constructor order: tag, version, channelId, message,
            // attachments, local, time, contactKey.
            return M2DraftSnapshot(
                tag,
                version,
                channelId,
                message,
                attachments ?: emptyList(),
                local ?: false,
                time,
                contactKey
            )
        }
    }
}
