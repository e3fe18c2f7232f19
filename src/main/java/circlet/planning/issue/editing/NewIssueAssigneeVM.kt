/*
 * Holds the assignee of an issue that does not exist yet in a local reactive property: assign
 * overwrites it, and assignee exposes that same property as a read-only Property.
 */
package circlet.planning.issue.editing

import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

class NewIssueAssigneeVM(
    initialAssignee: TD_MemberProfile?,
    lifetimeSource: LifetimeSource
) : IssueEditingAssigneeVM(lifetimeSource) {

    val profile: PropertyImpl<TD_MemberProfile?> = PropertyImpl(initialAssignee)

    override suspend fun assign(assignee: TD_MemberProfile?) {
        // Passing null clears the selection.
        profile.value = assignee
    }

    override val assignee: Property<TD_MemberProfile?> get() = profile
}
