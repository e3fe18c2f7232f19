package circlet.planning.issue.creation

import circlet.platform.client.XFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetimed
import runtime.x.filteredList

private object ProjectsListStateFactory : (Lifetimed) -> Any? {

    /**
     * Builds a filtered project list loaded in pages of 30 and keyed by ref id.
     */
    override fun invoke(parentLifetimed: Lifetimed) =
        filteredList(XFilteredListStateOnFluxBatch(parentLifetimed.lifetime,
                                                   null,
                                                   batchSize = 30,
                                                   itemIdSelector = ProjectRefIdSelector,
                                                   fetcher = ProjectsListFetcher(TODO("client"))),
                     ProjectsListMapper)
}
