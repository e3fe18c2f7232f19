package circlet.planning

import circlet.client.api.CustomThread
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.client.ClientArenaManager
import runtime.routing.Location

/**
 * Each side may be null independently, so a change from or to no date is representable.
 */
@Deprecated("")
@ApiSerializable
data class IssueDueDateChangedDetails(
    val oldDueDate: KotlinXDate?,
    val newDueDate: KotlinXDate?
) : IssueChangedM2Details {
    /**
     * These flags are fixed constants, so every instance behaves the same whatever its dates.
     */
    override fun isEditable(): Boolean = true

    override fun isVisible(): Boolean = true

    override fun isPersisted(): Boolean = true

    override fun isMutable(): Boolean = false

    override fun isShareable(): Boolean = true

    override fun isNotifiable(): Boolean = true

    override fun isVisibleInFeed(): Boolean = true

    /**
     * Thread, author and location always come back null from this type; callers must cope with
     * their absence.
     */
    override val thread: CustomThread? get() = null

    override fun getAuthor(): TD_MemberProfile? = null

    override fun isPinned(): Boolean = false

    override fun resolveLocation(manager: ClientArenaManager?): Location? = null
}
