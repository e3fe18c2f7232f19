package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.PackageRepository
import circlet.platform.api.CallContext

internal typealias GlobalPackageRepositoryTombstone = (String, String, CallContext) -> GlobalPackageRepository

/**
 * The repository reference is the tombstone reference of the call's arena registry; the name is
 * empty.
 */
internal val globalPackageRepositoryTombstone: GlobalPackageRepositoryTombstone = { arenaId, id, context ->
    GlobalPackageRepository(
        JsonRequestWrapper.resolveRef(PackageRepository::class.java, context.registry.arenaRegistry, context),
        id, "", null, arenaId, true
    )
}
