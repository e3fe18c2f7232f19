/*
 * Serializable details of an issue due date change, holding old and new dates that may each be
 * null, with every capability flag fixed to a constant.
 */
package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

@Deprecated("")
@ApiSerializable
data class IssueDueDateChangedDetails(
    val oldDueDate: KotlinXDate?,
    val newDueDate: KotlinXDate?
) : IssueChangedM2Details {
    override val isEditable: Boolean get() = true

    override val isVisible: Boolean get() = true

    override val isPersisted: Boolean get() = true

    /**
     * Mutability is the only flag here fixed to false, so it does not depend on the dates.
     */
    override val isMutable: Boolean get() = false

    override val isShareable: Boolean get() = true

    override val isNotifiable: Boolean get() = true

    override val isVisibleInFeed: Boolean get() = true

    /**
     * Thread, author and location are not derived from the dates; each is fixed to null.
     */
    override val thread: CustomThread? get() = null

    override val author: TD_MemberProfile? get() = null

    override val isPinned: Boolean get() = false

    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
}
