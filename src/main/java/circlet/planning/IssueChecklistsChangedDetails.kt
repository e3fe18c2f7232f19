/*
 * Describes a change to an issue's checklists as two nullable lists of added and removed checklist
 * references, exposed as IssueChangedM2Details whose overridden members all return constants.
 */
package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@Deprecated("")
@ApiSerializable
public data class IssueChecklistsChangedDetails(public val addedChecklists: List<Ref<Checklist>>?,
                                                public val removedChecklists: List<Ref<Checklist>>?) :
    IssueChangedM2Details {
    /**
     * Resolves no location for any manager, including a null one.
     */
    override fun resolveLocation(manager: ClientArenaManager?): Location? = null

    override val author: TD_MemberProfile? get() = null
    /**
     * Only isMutable and isPinned are false; every other flag is true.
     */
    override val isEditable: Boolean get() = true
    override val isVisible: Boolean get() = true
    override val isNotifiable: Boolean get() = true
    override val isShareable: Boolean get() = true
    override val isMutable: Boolean get() = false
    override val isPersisted: Boolean get() = true
    override val isPinned: Boolean get() = false
    override val isVisibleInFeed: Boolean get() = true
    /**
     * No thread and, above, no author are ever attached.
     */
    override val thread: CustomThread? get() = null
}
