/*
 * Carries one widget's settings payload as an ARecord, mapping the record contract onto its own
 * fields.
 */
package circlet.client.api.dashboard

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class WidgetSettingsRecord(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean,
    override val temporaryId: String?,
    val data: WidgetSettingsDTO?,
    val widgetId: String,
) : ARecord {
    /**
     * Archived records count as deleted.
     */
    override val isDeleted: Boolean get() = archived
    /**
     * The type name reuses the arena id, and the optional name reuses the temporary id.
     */
    override val typeName: String get() = arenaId
    override val optionalName: String? get() = temporaryId
}
