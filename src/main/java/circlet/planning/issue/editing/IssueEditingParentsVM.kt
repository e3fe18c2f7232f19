/*
 * Defines what an issue-parents editor exposes: the parent issue references as a reactive
 * property, and a suspending update that takes the full updated set.
 */
package circlet.planning.issue.editing

import circlet.planning.Issue
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

abstract class IssueEditingParentsVM(override val lifetime: Lifetime) : Lifetimed {

    abstract val parents: Property<List<Ref<Issue>>>

    abstract suspend fun updateParents(updated: Set<Ref<Issue>>)
}
