/*
 * Builds a placeholder ProjectPackageRepository for an arena and id. Its project and package
 * repository references come from JsonRequestWrapper.resolveRef, each resolved against the call
 * context's arena registry. The remaining arguments are a blank string, nulls and true.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PR_Project
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.CallContext

object ProjectPackageRepositoryTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any =
        ProjectPackageRepository(
            id,
            JsonRequestWrapper.resolveRef(PR_Project::class.java, context.registry.arenaRegistry, context),
            "",
            null,
            JsonRequestWrapper.resolveRef(PackageRepository::class.java, context.registry.arenaRegistry, context),
            null,
            true,
            arenaId
        )
}
