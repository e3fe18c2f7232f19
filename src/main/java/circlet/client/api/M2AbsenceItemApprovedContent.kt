package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Feed item content for an absence approval; approve carries the decision, and the item is never
 * editable, pinned or mutable.
 */
@ApiSerializable
data class M2AbsenceItemApprovedContent(val absence: Ref<AbsenceRecord>, val by: Ref<TD_MemberProfile>, val approve: Boolean) : M2ItemContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    /**
     * Credits the member in by, who acted on the approval, rather than the absence owner.
     */
    override fun getAuthor(): TD_MemberProfile? = by.resolve(null)
    override fun isShareable(): Boolean = true
    override fun isVisibleInFeed(): Boolean = true
    override fun isNotifiable(): Boolean = true
    override fun isMutable(): Boolean = false
    override fun getThread(): CustomThread? = null
}
