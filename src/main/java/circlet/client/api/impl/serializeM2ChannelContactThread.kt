/*
 * Writes a channel contact thread: "parent" as a fullId() string and "messageId" always, and text,
 * messageAuthor and attachments only when non-null. The author goes into its own nested object
 * through serializePolymorphic, while attachments is written as a single string, not an array.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.M2ChannelContactThread
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeM2ChannelContactThread(value: M2ChannelContactThread, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("parent", value.parent.fullId())
    val text = value.text
    if (text != null) {
        context.putString("text", text)
    }
    context.putString("messageId", value.messageId)
    val messageAuthor = value.messageAuthor
    if (messageAuthor != null) {
        context.putObject("messageAuthor") { serializePolymorphic(messageAuthor, this, registry) }
    }
    val attachments = value.attachments
    if (attachments != null) {
        context.putString("attachments", attachments)
    }
}
