/*
 * A swimlane stored as a record tied to one sprint and one board, with an optional color;
 * temporaryId acts as its optional name and draft as its deleted flag.
 */
package circlet.planning

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class SwimlaneRecord(
    override val id: String,
    override val temporaryId: String,
    val draft: Boolean,
    val sprint: Ref<SprintRecord>,
    val board: Ref<BoardRecord>,
    val color: String?,
    @NotHttpApi
    val scheduled: Boolean, // Field is not http API
    override val arenaId: String
) : ARecord {
   override val optionalName get() = temporaryId
   override val typeName get() = arenaId
   override val isDeleted: Boolean get() = draft
}
