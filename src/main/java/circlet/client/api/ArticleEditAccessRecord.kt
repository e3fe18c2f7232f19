/*
 * Extension record holding the edit and manage permissions for an article.
 */
package circlet.client.api

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ArticleEditAccessRecord(
    override val id: String,
    override val arenaId: String,
    val canEdit: Boolean,
    val canManage: Boolean
) : ExtRecord<ArticleRecord> {
    /**
     * isEnabled reflects canEdit alone, so canManage has no effect on it.
     */
    val isEnabled: Boolean
        get() = canEdit

    override val parentId: String?
        get() = null
}
