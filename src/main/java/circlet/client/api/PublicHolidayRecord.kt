/*
 * Holds a stored public holiday linked to its calendar by reference, with name, date and non-null
 * working-day and observed flags, as an ARecord.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PublicHolidayRecord(
    override val id: String,
    val isActive: Boolean,
    val calendar: Ref<PublicHolidayCalendarRecord>,
    val name: String,
    val date: KotlinXDate,
    val isWorkingDay: Boolean,
    val isObserved: Boolean,
    override val arenaId: String
) : ARecord {

    override val optionalName: String? = null

    /**
     * The type name is the arena id itself.
     */
    override val typeName: String
        get() = arenaId

    override val isDeleted: Boolean get() {
        return isActive
    }
}
