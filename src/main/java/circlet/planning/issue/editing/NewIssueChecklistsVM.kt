/*
 * Keeps checklists picked for an issue that does not exist yet as a local list of Refs on the
 * client's arena. Select and delete each assign a new list to the property.
 */
package circlet.planning.issue.editing

import circlet.planning.Checklist
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

class NewIssueChecklistsVM(
    lifetime: Lifetime,
    val client: KCircletClient,
    initialChecklists: List<Ref<Checklist>>
) : IssueEditingChecklistsVM(lifetime) {

    val checklistsImpl = PropertyImpl(initialChecklists)

    override suspend fun select(checklist: Checklist) {
        // There is no duplicate check, so selecting the same checklist twice appends two Refs.
        checklistsImpl.value = checklistsImpl.value + Ref(checklist.id, checklist.arenaId, client.arena)
    }

    override suspend fun delete(checklist: Checklist) {
        // List minus drops only the first element equal to the Ref built here.
        checklistsImpl.value = checklistsImpl.value - Ref(checklist.id, checklist.arenaId, client.arena)
    }

    override val checklists: Property<List<Ref<Checklist>>> get() = checklistsImpl
}
