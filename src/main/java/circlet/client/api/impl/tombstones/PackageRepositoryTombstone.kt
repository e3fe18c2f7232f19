/*
 * Builds a PackageRepository for id and arenaId using a new PackageType_TSImpl and the first
 * declared PackageRepositoryMode constant, with fixed false, null and true elsewhere.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryMode
import circlet.platform.api.CallContext

object PackageRepositoryTombstone : ArenaTombstone<String, String> {
    override fun invoke(arenaId: String, id: String, context: CallContext): Any {
        return PackageRepository(id, PackageType_TSImpl(), null, null, false, false, null, PackageRepositoryMode.values().first(), true, arenaId)
    }
}
