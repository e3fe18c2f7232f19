/*
 * Root article record with title, author, creation time and aliases, plus an optional last editor
 * and update time.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ArticleRecord(
    override val id: String,
    val isPinned: Boolean,
    val title: String,
    val created: KDateTime,
    val author: Ref<TD_MemberProfile>,
    val aliases: List<BG_ArticleAlias>,
    val editor: Ref<TD_MemberProfile>?,
    val updated: KDateTime?,
    override val arenaId: String
) : ARecord {
    /**
     * isEnabled mirrors isPinned.
     */
    val isEnabled: Boolean
        get() = isPinned

    /**
     * parentId is always null; the extension arenas in this package point to articles by naming
     * ArticleArena as their parent.
     */
    override val parentId: String?
        get() = null
}
