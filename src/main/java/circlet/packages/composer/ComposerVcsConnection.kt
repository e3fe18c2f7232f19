/*
 * Links a package repository to a project's VCS repository by name, with branch specs and a
 * detached flag.
 */
package circlet.packages.composer

import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ComposerVcsConnection(
    val vcsRepositoryProjectKey: ProjectKey,
    val vcsRepositoryName: String,
    val packageRepositoryBranchSpecs: List<String>,
    val vcsRepositoryDetached: Boolean
)
