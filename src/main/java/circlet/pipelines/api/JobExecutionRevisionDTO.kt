/*
 * Identifies the script revision an execution ran: the script hash and commit, plus the
 * repositories it referenced.
 */
package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobExecutionRevisionDTO(
    val executionId: String,
    val scriptHash: String,
    val scriptCommit: String,
    val referencedRepositories: Collection<String>
)
