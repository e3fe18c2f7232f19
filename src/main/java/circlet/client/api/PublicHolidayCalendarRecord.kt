/*
 * Holds a stored holiday calendar for one year and location, with optional start and end dates, as
 * an ARecord whose deleted state comes from its archived flag.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PublicHolidayCalendarRecord(
    override val id: String,
    val isArchived: Boolean,
    val name: String,
    val startDate: KotlinXDate?,
    val endDate: KotlinXDate?,
    val year: Int,
    val location: Ref<TD_Location>,
    override val arenaId: String
) : ARecord {

    override val optionalName: String? = null

    /**
     * The type name is the arena id itself.
     */
    override val typeName: String
        get() = arenaId

    /**
     * An archived calendar reports itself as deleted.
     */
    override val isDeleted: Boolean get() {
        return isArchived
    }
}
