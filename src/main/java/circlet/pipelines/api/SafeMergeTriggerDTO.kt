/*
 * Safe-merge trigger: the base trigger's time and commit, plus source and target branch names,
 * either of which may be null.
 */
package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class SafeMergeTriggerDTO(
    timestampMs: Long,
    commitDetails: TriggerCommitDetailsDTO,
    val sourceBranch: String?,
    val targetBranch: String?) : TriggerDTO(timestampMs, commitDetails)
