/*
 * Suspend factory that builds a paged list of unstarred projects for a given Lifetimed and search
 * query. It maps items with ProjectWithTagsMapper and loads batches through an
 * UnstarredBatchLoader.
 */
package circlet.projects

import circlet.platform.client.xPagedListOnFlux
import libraries.coroutines.extra.Lifetimed

internal class UnstarredProjectsFlux(private val vm: ProjectsListViewVM) : suspend (Lifetimed, String) -> Any? {
    override suspend fun invoke(lifetimed: Lifetimed, query: String): Any? {
        // Each call creates its own loader, so the batches use the query passed to this call.
        return xPagedListOnFlux(lifetimed, null, 100, ProjectWithTagsMapper, true, UnstarredBatchLoader(vm, query))
    }
}
