/*
 * Manual trigger record that passes the timestamp and commit details to TriggerDTO and adds an
 * optional ref and note.
 */
package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ManualTriggerDTO(
        timestampMs: Long,
        commitDetails: TriggerCommitDetailsDTO,
        val ref: String?,
        val note: String?
) : TriggerDTO(timestampMs, commitDetails)
