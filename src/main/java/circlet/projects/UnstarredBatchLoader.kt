/*
 * Suspend callback that takes a BatchInfo and is bound to one view model and one search query,
 * both fixed at construction. The unstarred paged list uses it as its batch loader.
 */
package circlet.projects

import runtime.batch.BatchInfo

internal class UnstarredBatchLoader(
    private val vm: ProjectsListViewVM,
    private val query: String
) : suspend (BatchInfo) -> Unit {
    override suspend fun invoke(info: BatchInfo) {
        throw NullPointerException()
    }
}
