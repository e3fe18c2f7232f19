/*
 * A board's sprint as a stored record, holding its name, description, state, date range, board
 * reference and flags, with the temporaryId serving as its optional name.
 */
package circlet.planning

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class SprintRecord(
    override val id: String,
    override val temporaryId: String,
    val active: Boolean,
    val board: Ref<BoardRecord>,
    val name: String,
    val state: SprintState,
    startDate: KotlinXDateImpl,
    endDate: KotlinXDateImpl,
    @NotHttpApi
    val scheduled: Boolean, // Field is not http API
    val description: String?,
    override val arenaId: String
) : ARecord {
   override val optionalName get() = temporaryId
   override val typeName get() = arenaId
   override val isDeleted: Boolean get() = active

    /**
     * The dates arrive as KotlinXDateImpl but are exposed under the KotlinXDate type; both are set
     * once from the constructor.
     */
    val startDate: KotlinXDate = startDate;
    val endDate: KotlinXDate = endDate;
}
