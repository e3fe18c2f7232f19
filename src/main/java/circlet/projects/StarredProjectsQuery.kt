/*
 * Suspend query that takes a Lifetimed and a search string and returns starred projects as
 * ProjectWithTagsAndRepos rows. It keeps the starred project refs whose resolved name contains the
 * query, ignoring case, then sorts the resolved rows by lowercased name. Resolving each ref can
 * throw if the project is not available.
 */
package circlet.projects

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetimed

internal class StarredProjectsQuery(private val vm: ProjectsListViewVM) :
    suspend (Lifetimed, String) -> List<ProjectsListViewVM.ProjectWithTagsAndRepos> {
    override suspend fun invoke(
        lifetimed: Lifetimed,
        query: String
    ): List<ProjectsListViewVM.ProjectWithTagsAndRepos> {
        val starred: Iterable<Ref<PR_Project>> = throw NullPointerException()
        // Keep the starred projects whose name matches the query, ignoring case
        val matching = starred.filter { it.resolveOrThrow().name.contains(query, true) }
        val resolved: List<ProjectsListViewVM.ProjectWithTagsAndRepos> = throw NullPointerException()
        // Each call gets a fresh comparator, so the output order depends only on names and not on
        // the order of the starred source.
        return resolved.sortedWith(StarredProjectsComparator())
    }
}
