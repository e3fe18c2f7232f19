/*
 * Feed item content for a blog article, holding refs to the article and to its content, details
 * and channel records. Every flag getter returns a constant: the item is not editable and not
 * pinned, but mutable, visible, visible in feed, notifiable, persisted and shareable. Author,
 * location and comment thread are derived on every read by resolving the stored refs.
 */
package circlet.blogs.api

import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleContentRecord
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ArticleRecord
import circlet.client.api.BlogLocation
import circlet.client.api.CustomThread
import circlet.client.api.Navigator
import circlet.client.api.TD_MemberProfile
import circlet.client.api.resolve
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager

import runtime.routing.Location

@ApiSerializable
data class M2BlogItemContent(
    val article: Ref<ArticleRecord>,
    val articleContent: Ref<ArticleContentRecord>,
    val articleDetails: Ref<ArticleDetailsRecord>,
    val articleChannel: Ref<ArticleChannelRecord>
) : M2BlogItemContentDetails {
    /**
     * This resolves twice in a row: first the article, then the author ref it holds. Nothing is
     * cached between reads.
     */
    override val author: TD_MemberProfile? get() = article.resolve().author.resolve()
    override val isEditable: Boolean get() = false
    override val isMutable: Boolean get() = true
    override val isVisible: Boolean get() = true
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isPersisted: Boolean get() = true
    /**
     * The article resolves through its own ref, and the link always starts from the blog location.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? = Navigator.blog.forArticle(article.resolve())
    /**
     * Each access creates a new CustomThread on the resolved article channel's channel, titled
     * "Comments".
     */
    override val thread: CustomThread? get() = CustomThread(articleChannel.resolve().channel, false, "Comments", false)
    override val isPinned: Boolean get() = false
    override val isShareable: Boolean get() = true
}
