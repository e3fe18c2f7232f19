/*
 * Describes an article as a serializable notification contact, pairing an article reference with
 * its channel-specific defaults. Every status flag is fixed: it is never default, enabled or
 * available, and always reports itself obsolete. Only the label depends on data, and it gets that
 * data by resolving the article through the context's resolver.
 */
package circlet.blogs.api

import circlet.client.api.ArticleChannelType
import circlet.client.api.ArticleRecord
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.resolve
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ArenaManager

@ApiSerializable
data class M2ChannelContactArticle(
    val article: Ref<ArticleRecord>,
    val notificationDefaults: ChannelSpecificDefaults
) : M2ChannelContactInfo {
    override val channelDefaults: ChannelSpecificDefaults get() = notificationDefaults

    override val channelType: ChannelType get() = ArticleChannelType()

    override val isDefault: Boolean get() = false

    override val isEnabled: Boolean get() = false

    @Deprecated("")
    override fun getContactLabel(context: ContactInfoContext): String? {
        val record = article.resolve(context.resolver)
        // A pinned article always reads "Unpublished"; otherwise the title is used, and an empty
        // title falls back to "Untitled".
        return if (record.isPinned) "Unpublished" else record.title.takeIf { it.isNotEmpty() } ?: "Untitled"
    }

    @Deprecated("")
    fun members(arenaManager: ArenaManager?): List<*>? = null

    @Deprecated("")
    override fun isAvailable(arena: ArenaManager?): Boolean = false

    @Deprecated("")
    override val isObsolete: Boolean get() = true
}
