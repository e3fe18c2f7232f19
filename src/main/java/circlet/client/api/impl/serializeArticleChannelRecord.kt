/*
 * Writes an article channel record. id, isPinned, channel, reactions and arenaId are always
 * written, and content is written only when non-null. All three references are flattened to their
 * fullId() strings rather than nested objects.
 */
package circlet.client.api.impl

import circlet.client.api.ArticleChannelRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeArticleChannelRecord(value: ArticleChannelRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("isPinned", value.isPinned)
    context.putString("channel", value.channel.fullId())
    val content = value.content
    if (content != null) {
        context.putString("content", content.fullId())
    }
    context.putString("reactions", value.reactions.fullId())
    context.putString("arenaId", value.arenaId)
}
