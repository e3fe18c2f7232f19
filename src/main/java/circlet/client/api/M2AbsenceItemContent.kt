package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Feed item content for a new absence; by is nullable, so the author is never taken from it.
 */
@ApiSerializable
data class M2AbsenceItemContent(val absence: Ref<AbsenceRecord>, val by: Ref<TD_MemberProfile>?) : M2ItemContentDetails {
    override val isEditable: Boolean get() = false
    override val isVisible: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
    /**
     * The author is the absence owner, resolved through the absence record's member, even when by
     * names someone else.
     */
    override fun getAuthor(): TD_MemberProfile? = absence.resolve(null).member.resolve(null)
    override fun isShareable(): Boolean = true
    override fun isVisibleInFeed(): Boolean = true
    override fun isNotifiable(): Boolean = true
    override fun isMutable(): Boolean = false
    override fun getThread(): CustomThread? = null
}
