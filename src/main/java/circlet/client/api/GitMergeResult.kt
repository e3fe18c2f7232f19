/*
 * Holds a merge outcome like the branch result, plus a batch of merged files.
 */
package circlet.client.api

import runtime.batch.Batch

data class GitMergeResult(
    val status: GitMergeStatus,
    val message: String,
    val resultCommitId: String?,
    val modifiedFiles: Batch<GitMergedFile>
)
