/*
 * Widget record attached to a board, holding optional count data and an optional start and end
 * date.
 */
package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BoardWidgetRecord(
    override val id: String,
    override val archived: Boolean,
    @NotHttpApi val board: Ref<BoardRecord>,
    @NotHttpApi val data: BoardWidgetData?,
    startDate: KotlinXDateImpl?,
    endDate: KotlinXDateImpl?,
    override val arenaId: String
) : ExtRecord<BoardRecord> {
    /**
     * The constructor takes the concrete KotlinXDateImpl, but the properties expose the values
     * only through the KotlinXDate type.
     */
    val startDate: KotlinXDate? = startDate
    val endDate: KotlinXDate? = endDate

    /**
     * Widgets carry no display name, so optionalName is always null.
     */
    override val optionalName: String? get() = null
}
