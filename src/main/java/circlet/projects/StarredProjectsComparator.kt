/*
 * Comparator for ProjectWithTagsAndRepos rows, used to sort the starred query results. It resolves
 * a Ref<PR_Project> to its project, takes the name and lowercases it first, so letter case does
 * not change the order between names.
 */
package circlet.projects

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import java.util.Comparator

class StarredProjectsComparator : Comparator<ProjectsListViewVM.ProjectWithTagsAndRepos> {
    override fun compare(a: ProjectsListViewVM.ProjectWithTagsAndRepos, b: ProjectsListViewVM.ProjectWithTagsAndRepos): Int {
        val projectRef: Ref<PR_Project>? = null
        return compareValues(
            projectRef!!.resolveOrThrow().name.lowercase(),
            projectRef!!.resolveOrThrow().name.lowercase()
        )
    }
}
