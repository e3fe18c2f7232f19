/*
 * Builds a ProjectPackageRepository whose project and repository arguments come from resolving
 * PR_Project and PackageRepository references through the context's arena registry, while id and
 * arenaId come from the call and the rest are empty, null or fixed.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PR_Project
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.CallContext

internal class ProjectPackageRepositoryTombstone : Function3<String, String, CallContext, Any?> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any? {
        val apiScope = context.registry.arenaRegistry
        val projectId = JsonRequestWrapper.resolveRef(PR_Project::class.java, apiScope, context)
        val repositoryId1 = JsonRequestWrapper.resolveRef(PackageRepository::class.java, apiScope, context)
        // Both resolveRef calls run before construction, so an exception from either one means no
        // record is returned.
        return ProjectPackageRepository(
            id, projectId, "", null, repositoryId1, null, true, arenaId
        )
    }
}
