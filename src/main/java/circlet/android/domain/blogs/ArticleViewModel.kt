/*
 * Wraps one article reference with the client and lifetime and exposes suspend lookups for its
 * channel, chat contact key, content, reactions view model, reading-time label and reply count.
 * Each call resolves the article channel again instead of keeping it, and a null channel result
 * makes the !! throw NullPointerException.
 */
package circlet.android.domain.blogs

import circlet.blogs.resolveArticleChannel
import circlet.blogs.timeToRead
import circlet.client.api.ArticleContentRecord
import circlet.client.api.ArticleReactions
import circlet.client.api.ArticleRecord
import circlet.client.api.M2ChannelRecord
import circlet.m2.ReactionsVM
import circlet.m2.createWithDefaults
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.toExtRef
import libraries.coroutines.extra.Lifetime

class ArticleViewModel(val article: Ref<ArticleRecord>, val client: KCircletClient, val lifetime: Lifetime) {
    suspend fun getChannel(): M2ChannelRecord = resolveArticleChannel(article)!!.channel.resolveOrThrow()

    suspend fun getChatId() = resolveArticleChannel(article)!!.channel.resolveOrThrow().contact.key

    suspend fun getContent() = article.toExtRef(ArticleContentRecord::class).resolveOrFetch().content

    suspend fun getReactions(): ReactionsVM = createWithDefaults(
        lifetime,
        client,
        resolveArticleChannel(article)!!.reactions,
        ArticleReactions
    )

    /**
     * Content is resolved first; if timeToRead gives 4 for it, the result is "· 4 min read".
     */
    suspend fun duration() = "\u00b7 ${timeToRead(getContent())} min read"

    suspend fun repliesCount(): Int = resolveArticleChannel(article)!!.channel.resolveOrThrow().totalMessages
}
