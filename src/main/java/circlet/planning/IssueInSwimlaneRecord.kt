/*
 * Holds one issue's placement in a swimlane as a serializable record: its position in the ordering
 * plus references to the swimlane and to the issue.
 */
package circlet.planning

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueInSwimlaneRecord(override val id : String,
                            override val temporaryId : String,
                            override val isTemporary : Boolean,
                            val position : Long,
                            val swimlane : Ref<SwimlaneRecord>,
                            val issue : Ref<Issue>,
                            override val arenaId : String) : ARecord {
    /**
     * Fills in arenaId by passing IssueInSwimlaneArena and the swimlane reference's id to
     * makeRecordId, so callers need only the six other values.
     */
    constructor(id : String,
                temporaryId : String,
                isTemporary : Boolean,
                position : Long,
                swimlane : Ref<SwimlaneRecord>,
                issue : Ref<Issue>) : this(id, temporaryId, isTemporary, position, swimlane, issue, makeRecordId(IssueInSwimlaneArena, swimlane.id))
}
