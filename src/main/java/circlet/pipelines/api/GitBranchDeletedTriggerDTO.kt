/*
 * Trigger record for deleted Git branches: the base timestamp and commit details, plus the list of
 * branch names.
 */
package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class GitBranchDeletedTriggerDTO : TriggerDTO {
    val branches: List<String>

    constructor(timestampMs: Long, commitDetails: TriggerCommitDetailsDTO, branches: List<String>) : super(
        timestampMs,
        commitDetails
    ) {
        this.branches = branches
    }
}
