/*
 * Sub-items model for an issue being created, whose checklist always reads null.
 */
package circlet.planning.issue.editing

import circlet.planning.Checklist
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.immutable

class NewIssueSubItemsVM(
    lifetime: Lifetime,
) : IssueEditingSubItemsVM(lifetime) {

    override val checklist: Property<Checklist?>
        get() = immutable(null)

}
