/*
 * Reads an ArticleChannelRecord: a required id, pin flag, channel reference, reactions reference
 * and arena id, with an optional content reference. Text fields use asText2, and values are read
 * directly from the element without a let block.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.M2ChannelContentRecord
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ArticleChannelRecord(reader: JsonElement, context: CallContext): ArticleChannelRecord {
    val json = reader as JsonObject
    // Each reference passes deserializeRef a lambda that deserializes the element as a full object
    // of the named type. The three references differ only in type and name, and only content may
    // be absent, in which case it is null.
    return ArticleChannelRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        isPinned = getElement("isPinned", json)!!.asValue().asBoolean(),
        channel = getElement("channel", json)!!.let { context.registry.deserializeRef<M2ChannelRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelRecord>(el.asObject(), c, "M2ChannelRecord")!! }!! },
        content = getElement("content", json)?.let { context.registry.deserializeRef<M2ChannelContentRecord>(it, context) { el, c -> c.registry.deserialize<M2ChannelContentRecord>(el.asObject(), c, "M2ChannelContentRecord")!! }!! },
        reactions = getElement("reactions", json)!!.let { context.registry.deserializeRef<AllReactionsToItemRecord>(it, context) { el, c -> c.registry.deserialize<AllReactionsToItemRecord>(el.asObject(), c, "AllReactionsToItemRecord")!! }!! },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
