package circlet.packages.files.api.impl.tombstones

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.PackageRepository
import circlet.platform.api.CallContext

internal typealias ArenaTombstoneFactory53 = (String, String, CallContext) -> GlobalPackageRepository

/**
 * The repository reference is built from the caller's principal id, so this fails without a
 * principal; the name is empty.
 */
internal val arenaTombstoneFactory53: ArenaTombstoneFactory53 = { arenaId, id, context ->
    GlobalPackageRepository(
        JsonRequestWrapper.entityRef(PackageRepository::class.java, context.principal().id, context),
        id, "", null, arenaId, true
    )
}
