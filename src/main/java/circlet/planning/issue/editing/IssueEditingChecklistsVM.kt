/*
 * Defines what a checklist editor exposes: the checklist references as a reactive property, plus
 * suspending select and delete actions. Its factory builds a searchable dropdown over the
 * checklist service. Items are loaded in batches of 30 and keyed by checklist id. Each batch
 * queries with the current matcher text, sorted favourites-first by title. The caller's filter is
 * then applied to the loaded items before they are exposed as a comparable list.
 */
package circlet.planning.issue.editing

import circlet.client.api.ProjectIdentifier
import circlet.planning.ChecklistSorting
import circlet.planning.Checklist
import circlet.planning.Checklists
import circlet.planning.api.impl.createChecklists
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.refComparable
import runtime.x.XFilteredListState
import runtime.x.xFilteredList

abstract class IssueEditingChecklistsVM(override val lifetime: Lifetime) : Lifetimed {

    abstract val checklists: Property<List<Ref<Checklist>>>

    abstract suspend fun select(checklist: Checklist)

    abstract suspend fun delete(checklist: Checklist)

    companion object {
        // The list state uses this lifetime parameter, while the Lifetimed passed to the returned
        // function is ignored. The state therefore lasts as long as this outer lifetime, however
        // often the function is called.
        fun dropdownListState(
            projectId: ProjectIdentifier.Id,
            client: KCircletClient,
            filter: (Ref<Checklist>) -> Boolean,
            lifetime: Lifetime
        ): (Lifetimed, initialText: String) -> XFilteredListState<Ref<Checklist>> =
            { _, initialText ->
                xFilteredList(
                    XFilteredListStateOnFluxBatch<Ref<Checklist>>(
                        lifetime,
                        client,
                        30,
                        { it.id },
                        { matcher, batch ->
                            val service: Checklists = client.apiService.createChecklists()

                            // A service instance is created on every batch request and receives
                            // that batch's paging window together with the typed search text.
                            service.listChecklists(
                                projectId,
                                batch,
                                matcher.text,
                                ChecklistSorting.FAV_TITLE
                            )
                        },
                        initialText
                    ), { t, _ -> t.filter(filter).refComparable() })
            }
    }
}
