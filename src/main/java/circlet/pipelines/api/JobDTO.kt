/*
 * One job: its id, name, repository by name and value, and archive flag.
 */
package circlet.pipelines.api

import circlet.pipelines.types.RepositoryInProject

data class JobDTO(
    val id: String,
    val name: String,
    val repoName: String,
    val repository: RepositoryInProject,
    val archive: Boolean
)
