/*
 * Exposes an issue's checklist as a nullable reactive property, owned by the lifetime given at
 * construction.
 */
package circlet.planning.issue.editing

import circlet.planning.Checklist
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

abstract class IssueEditingSubItemsVM(override val lifetime: Lifetime) : Lifetimed {
    abstract val checklist: Property<Checklist?>
}
