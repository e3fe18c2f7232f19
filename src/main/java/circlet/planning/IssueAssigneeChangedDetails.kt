package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Feed details for an assignee change; both sides are nullable, so unassigning and first
 * assignment fit.
 */
@ApiSerializable
@Deprecated("")
data class IssueAssigneeChangedDetails(
    val oldAssignee: Ref<TD_MemberProfile>?,
    val newAssignee: Ref<TD_MemberProfile>?
) : IssueChangedM2Details {
    override fun getEditable(): Boolean = true
    override fun getVisible(): Boolean = true
    override fun getPersisted(): Boolean = true
    /**
     * No author or thread is ever set, so consumers must handle null.
     */
    override fun getAuthor(): TD_MemberProfile? {
       return null
    }
    override fun getPinned(): Boolean = false
    /**
     * Always returns null, so this item never navigates anywhere.
     */
    override fun resolveLocation(resolver: ClientArenaManager?): Location? {
        return null
    }
    override fun getVisibleInFeed(): Boolean = true
    override fun getNotifiable(): Boolean = true
    /**
     * Editable yet not mutable; both flags are fixed here, whatever the payload.
     */
    override fun getMutable(): Boolean = false
    override val thread: CustomThread? get() {
        return null
    }
    override fun getShareable(): Boolean = true
}
