/*
 * Deprecated dashboard layout record with rows of DashboardItemState. It has the same shape as
 * DashboardPreferencesRecord but no container type.
 */
package circlet.client.api.dashboard

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated("")
data class DashboardStateRecord(override val id: String,
                                override val arenaId: String,
                                override val archived: Boolean,
                                override val temporaryId: String?,
                                val itemsLayout: List<List<DashboardItemState>>?) : ARecord {
    /**
     * As in the preferences record, typeName is arenaId, isDeleted is archived, and optionalName
     * is temporaryId.
     */
    override val typeName: String
        get() = arenaId
    override val isDeleted: Boolean
        get() = archived

    override val optionalName: String?
        get() = temporaryId
}
