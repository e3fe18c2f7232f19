/*
 * Describes one package repository as an API-serializable record: its type, mode, settings and
 * flags, keyed by an id inside an arena.
 */
package circlet.client.api.packages

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PackageRepository(
    override val id : String,
    val type: PackageType,
    val description: String?,
    val location: String?,
    val enabled: Boolean,
    val rememberDownloaded: Boolean,
    val settings: ES_PackageRepositorySettings?,
    val mode: PackageRepositoryMode,
    val cached: Boolean,
    override val arenaId: String
) : ARecord {
    /**
     * Always false, so a repository record never reports itself as deleted.
     */
    override val isDeleted: Boolean get() {
        return false
    }

    /**
     * Always null; the record exposes no optional name.
     */
    override val optionalName: String? get() {
        return null
    }
}
