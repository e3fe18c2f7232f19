/*
 * Identifies a repository by name within a referenced PR_Project, with data-class equality.
 */
package circlet.client.api

import circlet.platform.api.Ref

data class RepositoryInProject(
    val name: String,
    val project: Ref<PR_Project>
)
