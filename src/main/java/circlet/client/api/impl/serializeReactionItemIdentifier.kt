package circlet.client.api.impl

import circlet.client.api.ReactionItemIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes the class name and fields: "ChatMessageReaction"/"ArticleReaction" stand in no registry,
// so serializePolymorphic found no writer for them.
fun serializeReactionItemIdentifier(value: ReactionItemIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
    when (value) {
        is ReactionItemIdentifier.ChatMessageReaction -> {
            context.putObject("channel") { serializeChannelIdentifier(value.channel, this, registry) }
            context.putObject("message") { serializeChatMessageIdentifier(value.message, this, registry) }
        }
        is ReactionItemIdentifier.ArticleReaction -> context.putString("article", value.article)
    }
}
