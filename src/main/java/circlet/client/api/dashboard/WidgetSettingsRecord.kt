package circlet.client.api.dashboard

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WidgetSettingsRecord(
    override val id: String,
    val arenaId: String,
    val archived: Boolean,
    val temporaryId: String?,
    val data: WidgetSettingsDTO?,
    val widgetId: String,
) : ARecord {
    /**
     * An archived record counts as deleted; there is no separate deletion flag.
     */
    override fun isDeleted() = archived
    /**
     * The arena id doubles as the type name, so records from different arenas report different
     * types.
     */
    override fun getTypeName() = arenaId
    /**
     * The optional name is null whenever no temporary id is set.
     */
    override fun getOptionalName() = temporaryId
}
