/*
 * Builds the filtered, paged project list for a parent lifetime. Pages come from
 * ProjectsListFetcher, items are keyed by project id, and ProjectsListMapper resolves them.
 */
package circlet.planning.issue.creation

import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import libraries.coroutines.extra.Lifetimed
import runtime.x.filteredList

private class ProjectsListStateFactory(private val client: KCircletClient) : (Lifetimed) -> Any? {

    /**
     * Created once per factory and reused for every list built from it.
     */
    private val fetcher = ProjectsListFetcher(client)

    /**
     * Pages hold 30 items. The !! turns a null batch from the fetcher into a NullPointerException
     * inside the batch function.
     */
    override fun invoke(parentLifetimed: Lifetimed) =
        filteredList(XFilteredListStateOnFluxBatch(parentLifetimed.lifetime,
                                                   client,
                                                   pageSize_ = 30,
                                                   keyFn = ProjectRefIdSelector,
                                                   batchFunction = { matcher, batchInfo -> fetcher(matcher, batchInfo)!! }),
                     ProjectsListMapper)
}
