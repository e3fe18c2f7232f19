/*
 * Reads an M2ChannelContactThread: the parent channel as an M2ChannelRecord ref, the thread's
 * message id, and optional text, author and attachments.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_M2ChannelContactThread(reader: JsonElement, context: CallContext): M2ChannelContactThread {
    val json = reader as JsonObject
    // parent and messageId are required and throw at !! when missing, while text, messageAuthor
    // and attachments become null. messageAuthor is parsed directly through the registry as a
    // CPrincipal object, not as a ref. attachments stays as raw text.
    return M2ChannelContactThread(
        parent = getElement("parent", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        text = getElement("text", json)?.let { it.asValue().asText() },
        messageId = getElement("messageId", json)!!.let { it.asValue().asText() },
        messageAuthor = getElement("messageAuthor", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        attachments = getElement("attachments", json)?.let { it.asValue().asText() }
    )
}
