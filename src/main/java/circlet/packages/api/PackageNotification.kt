/*
 * A serializable notification record tied to a package repository, with read and hidden flags and
 * a nullable muted flag.
 */
package circlet.packages.api

import circlet.client.api.packages.PackageRepository
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PackageNotification(override val id: String,
                          val repository: Ref<PackageRepository>,
                          val title: String,
                          @JvmField
                          val isRead: Boolean,
                          @JvmField
                          val isHidden: Boolean,
                          val isMuted: Boolean?,
                          override val arenaId: String) : ARecord {
    /**
     * Always null, so each notification reports no parent record; isDeleted below is likewise
     * fixed at false.
     */
    override val parentId: String?
        get() = null

    override val isDeleted: Boolean get() = false
}
