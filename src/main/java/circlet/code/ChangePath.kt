/*
 * Identifies one change by project key, Git repository and change, compared by value.
 */
package circlet.code

import circlet.client.api.ProjectKey

data class ChangePath(
    val projectKey: ProjectKey,
    val repo: GitRepository,
    val change: Change
) {
    companion object
}
