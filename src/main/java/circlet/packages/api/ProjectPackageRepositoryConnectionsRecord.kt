/*
 * A serializable extension record of a project package repository that stores the repository's
 * list of connections. It returns a null parent id, and isDeleted is always false.
 */
package circlet.packages.api

import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectPackageRepositoryConnectionsRecord(override val id: String,
                                                val connections: List<PackageRepositoryConnection>,
                                                override val arenaId: String)
    : ExtRecord<ProjectPackageRepository> {


    override val parentId: String?
        get() = null

    override val isDeleted: Boolean get() = false
}
