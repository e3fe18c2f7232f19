/*
 * Defines the sprint-editing part of an issue editor: the issue's sprint references as a reactive
 * property, plus suspending add and remove calls, all bound to a lifetime. The companion builds a
 * dropdown that loads project sprints in batches and then drops any that the caller's predicate
 * rejects.
 */
package circlet.planning.issue.editing

import circlet.client.api.ProjectIdentifier
import circlet.planning.SprintRecord
import circlet.planning.api.impl.createBoards
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.Property
import runtime.reactive.refComparableList
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

abstract class IssueEditingSprintsVM(override val lifetime: Lifetime) : Lifetimed {
    abstract val sprints: Property<List<Ref<SprintRecord>>>

    abstract suspend fun addSprint(sprint: SprintRecord)

    abstract suspend fun removeSprint(sprint: SprintRecord)

    companion object {
        // Returns a factory instead of a list, so each dropdown uses the lifetime of the Lifetimed
        // receiver that invokes it and starts from the given text.
        fun dropdownListState(
            client: KCircletClient,
            projectId: ProjectIdentifier,
            predicate: (Ref<SprintRecord>) -> Boolean
        ): Lifetimed.(String) -> XFilteredListState<Ref<SprintRecord>> = { initialText ->
            xFilteredList(
                XFilteredListStateOnFluxBatch<Ref<SprintRecord>>(
                    lifetime,
                    client,
                    30,
                    { it.id },
                    { matcher: PatternMatcher, batchInfo: BatchInfo ->
                        val boards = client.apiService.createBoards()
                        // Each batch request sends the matcher text as the name pattern, so name
                        // filtering happens on the server, while the predicate runs later on each
                        // loaded page.
                        boards.listSprintsInBatch(projectId, batchInfo, namePattern = matcher.text)
                    },
                    initialText
                ),
                // keeps only the sprints accepted by the predicate, the matcher is not used here
                { sprints: List<Ref<SprintRecord>>, _: PatternMatcher ->
                    refComparableList(sprints.filter { predicate(it) })
                }
            )
        }
    }
}
