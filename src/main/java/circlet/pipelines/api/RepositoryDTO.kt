/*
 * Describes one repository of a project, as used for a run: whether it is the default, its name
 * and project repository, an optional clone directory, branch, commit, an exclusion string and a
 * change count. It is marked ApiSerializable and uses value equality over all eight fields.
 */
package circlet.pipelines.api

import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiSerializable
class RepositoryDTO(
    val isDefaultRepository: Boolean,
    val name: String,
    val repository: RepositoryInProject,
    @ApiFlagAnnotation
    val cloneDir: String?,
    val branch: String,
    val commit: String,
    val changesFromExclude: String,
    val changesCount: Int
) {
    /**
     * Folds the eight fields in declaration order, with the Boolean counted as 1 or 0 and a null
     * cloneDir as 0; for example, a default repository whose name hashes to 10 starts at 31*1 + 10
     * = 41, and each later field multiplies the running value by 31 before adding its own hash.
     */
    override fun hashCode(): Int = run { 31 * (31 * (31 * (31 * (31 * (31 * (31 * (if (isDefaultRepository) 1 else 0) + (name.hashCode())) + (repository.hashCode())) + ((cloneDir?.hashCode() ?: 0))) + (branch.hashCode())) + (commit.hashCode())) + (changesFromExclude.hashCode())) + (changesCount.hashCode()) }

    override fun toString(): String =
        "RepositoryDTO(isDefaultRepository=$isDefaultRepository, name=$name, repository=$repository, cloneDir=$cloneDir, branch=$branch, commit=$commit, changesFromExclude=$changesFromExclude, changesCount=$changesCount)"

    /**
     * Compares every field, including repository through RepositoryInProject's own equals, in the
     * same order as hashCode folds them.
     */
    override fun equals(other: Any?) = this === other || (other is RepositoryDTO &&
            isDefaultRepository == other.isDefaultRepository &&
            name == other.name &&
            repository == other.repository &&
            cloneDir == other.cloneDir &&
            branch == other.branch &&
            commit == other.commit &&
            changesFromExclude == other.changesFromExclude &&
            changesCount == other.changesCount)

}
