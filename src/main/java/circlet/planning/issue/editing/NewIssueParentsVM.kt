/*
 * Keeps parents chosen for an issue that does not exist yet as a local list of Refs, and
 * updateParents replaces the whole list.
 */
package circlet.planning.issue.editing

import circlet.planning.Issue
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

class NewIssueParentsVM(
    lifetime: Lifetime,
    val client: KCircletClient,
    initialParents: List<Ref<Issue>>
) : IssueEditingParentsVM(lifetime) {

    val parentsImpl = PropertyImpl(initialParents)

    override suspend fun updateParents(selectedParents: Set<Ref<Issue>>) {
        // Each Ref is rebuilt on the client's arena, the order follows the set's iteration order,
        // and an empty set gives an empty list.
        parentsImpl.value = selectedParents.map { Ref<Issue>(it.id, it.arenaId, client.arena) }.toList()
    }

    override val parents: Property<List<Ref<Issue>>> get() = parentsImpl
}
