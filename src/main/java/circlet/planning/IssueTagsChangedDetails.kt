/*
 * Deprecated feed payload for tags added to or removed from an issue, where either list may be
 * null. Every display flag is a fixed constant, and author, thread and location are always null.
 */
package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Change details for added or removed tags, in the form of IssueChecklistsChangedDetails.
 */
@Deprecated("")
@ApiSerializable
data class IssueTagsChangedDetails(
    val addedTags: List<Ref<PlanningTag>>?,
    val removedTags: List<Ref<PlanningTag>>?
) : IssueChangedM2Details {
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null

    /**
     * These are getters with no backing fields. Being declared outside the constructor, they play
     * no part in the data class's equals, hashCode, copy or toString.
     */
    override val author: TD_MemberProfile? get() = null
    override val isEditable: Boolean get() = true
    override val isVisible: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isShareable: Boolean get() = true
    override val isPersisted: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val isPinned: Boolean get() = false
    override val isVisibleInFeed: Boolean get() = true
    override val thread: CustomThread? get() = null
}
