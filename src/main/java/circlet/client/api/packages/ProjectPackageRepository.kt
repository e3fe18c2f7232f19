/*
 * A project's package repository as an arena record, linking the project to the repository and
 * mapping its own fields onto ARecord.
 */
package circlet.client.api.packages

import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A package repository of a project.
 */
@ApiSerializable
data class ProjectPackageRepository(
    override val id: String,
    val project: Ref<PR_Project>,
    val name: String,
    val description: String?,
    val repository: Ref<PackageRepository>,
    val permissions: List<String>?,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val optionalName: String? get() = name
    /**
     * The record's type name is taken from arenaId.
     */
    override val typeName: String get() = arenaId
    /**
     * An archived repository counts as deleted.
     */
    override val isDeleted: Boolean get() = archived
}
