/*
 * Keeps sprints picked for an issue that does not exist yet as a local list of Refs on the
 * client's arena. AddSprint and removeSprint each assign a new list to the property.
 */
package circlet.planning.issue.editing

import circlet.planning.SprintRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Property
import runtime.reactive.PropertyImpl

class NewIssueSprintsVM(
    lifetimeSource: LifetimeSource,
    val client: KCircletClient,
    initialSprints: List<Ref<SprintRecord>>
) : IssueEditingSprintsVM(lifetimeSource) {

    val sprintsImpl = PropertyImpl(initialSprints)

    override suspend fun addSprint(sprint: SprintRecord) {
        // Adding the same sprint twice appends a second Ref.
        sprintsImpl.value = sprintsImpl.value + Ref(sprint.id, sprint.arenaId, client.arena)
    }

    override suspend fun removeSprint(sprint: SprintRecord) {
        // List minus drops only the first element equal to the Ref built here.
        sprintsImpl.value = sprintsImpl.value - Ref(sprint.id, sprint.arenaId, client.arena)
    }

    override val sprints: Property<List<Ref<SprintRecord>>> get() = sprintsImpl
}
