package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * A reason for absence (vacation, sick leave ...): whether members marked absent for it stay
 * available by default and whether absences for it need approval.
 */
@ApiSerializable
data class AbsenceReasonRecord(
    override val id: String,
    override val archived: Boolean,
    val name: String,
    val description: String,
    val defaultAvailability: Boolean,
    val approvalRequired: Boolean,
    val icon: String,
    val color: String?,
    val calendarId: String?,
    override val arenaId: String,
    val order: Int? = null
) : ARecord {
    override val optionalName: String? get() = name
    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = archived
}
