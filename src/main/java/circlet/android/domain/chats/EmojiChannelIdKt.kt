/*
 * Builds a ReactionsVM for the message or article that an emoji target points to. A blog-article
 * thread looks up its article channel record through the article arena. A regular channel looks up
 * the chat item in the arena named "m2-items_" plus the channel id. Either way, createWithDefaults
 * gets the lifetime, the client, that record's reactions and the matching reactions kind.
 */
package circlet.android.domain.chats

import circlet.blogs.resolveArticleChannel
import circlet.client.api.ArticleArena
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleReactions
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatMessageReactions
import circlet.m2.ReactionsVM
import circlet.m2.createWithDefaults
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

/**
 * Builds the reactions view model for whichever emoji target the id names, bound to the given
 * lifetime source.
 */
suspend fun EmojiChannelId.getReactionsVm(lifetimeSource: LifetimeSource, client: KCircletClient): ReactionsVM {
    val id = this
    val lifetime: Lifetime = lifetimeSource
    return when (id) {
        is EmojiChannelId.BlogArticleThread -> {
            val blog = Ref<ArticleChannelRecord>(id.article, ArticleArena.prefix, client.arenaManager)
            // The !! throws a NullPointerException when the article channel cannot be resolved.
            val record = resolveArticleChannel(blog)!!
            createWithDefaults(
                lifetime,
                client,
                record.reactions,
                ArticleReactions
            )
        }
        is EmojiChannelId.RegularChannel -> {
            val msgRef = Ref<ChannelItemRecord>(id.messageId, "m2-items_" + id.channelId, client.arenaManager)
            // A null from resolveAsync becomes an IllegalStateException through error, so the
            // caller never gets a view model without reactions.
            val msg = msgRef.resolveAsync(true) ?: error("can't find message")
            createWithDefaults(
                lifetime,
                client,
                msg.reactions,
                ChatMessageReactions
            )
        }
    }
}
