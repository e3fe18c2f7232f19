package mobile.code.review.diff

import circlet.client.api.Navigator
import circlet.client.api.ProjectKey
import runtime.routing.Location

/**
 * Branch and commit are both optional; path and repository are always present.
 */
data class MobileCodeDiffGitFileLocation(
    val project: ProjectKey,
    val repository: String,
    val branch: String?,
    val commit: String?,
    val path: String,
) {
    /**
     * The file in the project's repository browser, at its commit when known, else on its branch.
     */
    fun toLocation(): Location =
        Navigator.projects.getProjectLocation(project).filesLocation(repository, commit ?: branch, path)
}
