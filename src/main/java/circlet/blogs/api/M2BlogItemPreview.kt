/*
 * The preview counterpart of M2BlogItemContent. It stores an ArticlePreviewRecord ref where the
 * other stores a content ref, but its getters are the same: the same constant flags, and author,
 * location and thread derived by resolving the stored refs on each read.
 */
package circlet.blogs.api

import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ArticlePreviewRecord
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
data class M2BlogItemPreview(
    val article: Ref<ArticleRecord>,
    val articlePreview: Ref<ArticlePreviewRecord>,
    val articleDetails: Ref<ArticleDetailsRecord>,
    val articleChannel: Ref<ArticleChannelRecord>
) : M2BlogItemContentDetails {
    override val author: TD_MemberProfile? get() = article.resolve().author.resolve()
    override val isEditable: Boolean get() = false
    override val isMutable: Boolean get() = true
    override val isVisible: Boolean get() = true
    override val isVisibleInFeed: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isPersisted: Boolean get() = true
    /**
     * This resolves the article and asks the blog navigator for its location; the manager argument
     * is not used.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? = Navigator.blog.forArticle(article.resolve())
    /**
     * Each read builds a fresh CustomThread bound to the resolved channel record's channel and
     * titled "Comments".
     */
    override val thread: CustomThread? get() = CustomThread(articleChannel.resolve().channel, false, "Comments", false)
    override val isPinned: Boolean get() = false
    override val isShareable: Boolean get() = true
}
