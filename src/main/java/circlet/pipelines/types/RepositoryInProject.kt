/*
 * A repository name paired with a flag for whether it is deleted.
 */
package circlet.pipelines.types

public data class RepositoryInProject(val name: String, val isDeleted: Boolean)
