/*
 * Holds a merge outcome: a status, a message, and a resulting commit id that may be null.
 */
package circlet.client.api

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
data class GitMergeBranchResult(
    val status: GitMergeStatus,
    val message: String,
    val resultCommitId: String?
)
