/*
 * Stores a user's dashboard layout as rows of DashboardItemData plus an optional container type.
 * The generic record fields are reused to satisfy ARecord.
 */
package circlet.client.api.dashboard

import circlet.client.api.DashboardContainerType
import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class DashboardPreferencesRecord(override val id: String,
                                      override val arenaId: String,
                                      override val archived: Boolean,
                                      override val temporaryId: String?,
                                      val data: List<List<DashboardItemData>>?,
                                      val type: DashboardContainerType?) : ARecord {
    /**
     * The type name is the arena id, so each record reports its arena as its type.
     */
    override val typeName: String
        get() = arenaId
    /**
     * Deletion follows the archived flag, and optionalName returns temporaryId.
     */
    override val isDeleted: Boolean
        get() = archived

    override val optionalName: String?
        get() = temporaryId
}
