package circlet.m2.contacts2

import circlet.m2.GroupIcon

/**
 * A tab of the contact list: the contacts that [filter] accepts, listed under [title].
 * Reader lists are keyed by [groupId]; tabs are ordered by [sortOrder]; [hidden] tabs are not shown.
 */
data class ContactGroup(
    val id: String,
    val groupId: String,
    val title: String,
    val name: String,
    val isPinned: Boolean,
    internal val icon: GroupIcon?,
    val filter: ContactFilter,
    val hidden: Boolean,
    val sortOrder: Int
)
