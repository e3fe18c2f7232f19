/*
 * Builds a GlobalPackageRepository for the given id and arena id around a PackageRepository
 * reference resolved from the context's arena registry, with an empty string and a null elsewhere.
 */
package circlet.client.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.PackageRepository
import circlet.platform.api.CallContext

internal object GlobalPackageRepositoryTombstone : (String, String, CallContext) -> Any {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        val ref = JsonRequestWrapper.resolveRef(PackageRepository::class.java,
                context.registry.arenaRegistry, context)
        return GlobalPackageRepository(ref, id, "", null, arenaId, true)
    }
}
