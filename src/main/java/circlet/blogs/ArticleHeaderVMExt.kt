/*
 * Supplies the header settings for article channels: a fixed header configuration plus a live view
 * of the channel content narrowed to an article, all tied to the lifetime of the header context.
 */
package circlet.blogs

import circlet.client.api.M2ChannelContentArticle
import circlet.m2.headers.new_.ChannelHeaderVMExt
import circlet.m2.headers.new_.ChannelHeaderVMExtContext
import circlet.m2.headers.new_.falseProperty
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived

class ArticleHeaderVMExt(context: ChannelHeaderVMExtContext) : ChannelHeaderVMExt, Lifetimed {
    override val lifetime: Lifetime = context.lifetime
    /**
     * Holds null whenever the current content is not an article.
     */
    val content: Property<M2ChannelContentArticle?> = derived(false) { context.content.live as? M2ChannelContentArticle }
    override val isMuted: Boolean = false
    override val isDefault: Boolean = true
    override val visibleProperty: Property<Boolean> = falseProperty
    override val isTitleEditable: Boolean = false
    override val isSearchEnabled: Boolean = true
    val isArticleChannel: Boolean = true
}
