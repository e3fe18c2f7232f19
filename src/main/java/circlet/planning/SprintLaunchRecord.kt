/*
 * A launch setting attached to a SprintRecord that wraps a SprintLaunch; its name is the
 * temporaryId, and the draft flag serves as isDeleted.
 */
package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class SprintLaunchRecord(
    override val id: String,
    override val temporaryId: String,
    val draft: Boolean,
    override val arenaId: String,
    val launch: SprintLaunch
) : ExtRecord<SprintRecord> {
   override val optionalName get() = temporaryId
   override val typeName get() = arenaId
   override val isDeleted: Boolean get() = draft
}
