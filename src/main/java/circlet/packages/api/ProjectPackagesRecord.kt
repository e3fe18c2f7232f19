/*
 * A serializable extension record attached to a project that lists refs to project package
 * repositories. Its parent id is always null, and isDeleted is always false.
 */
package circlet.packages.api

import circlet.client.api.PR_Project
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProjectPackagesRecord(override val id: String,
                            val packages: List<Ref<ProjectPackageRepository>>,
                            override val arenaId: String)
    : ExtRecord<PR_Project> {
    

    override val parentId: String?
        get() = null

    override val isDeleted: Boolean get() = false
}
