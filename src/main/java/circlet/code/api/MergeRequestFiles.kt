/*
 * Bundles a merge request's source and target refs and their nullable deleted flags with the
 * quality gate, merge status, title, review state and a batch of modified files.
 */
package circlet.code.api

import circlet.client.api.GitMergeStatus
import circlet.client.api.GitMergedFile
import runtime.batch.Batch

@Deprecated("")
class MergeRequestFiles(
    val sourceRef: String,
    val isSourceDeleted: Boolean?,
    val targetRef: String,
    val isTargetDeleted: Boolean?,
    val qualityGate: MergeRequestQualityGate?,
    val mergeStatus: GitMergeStatus,
    val title: String?,
    val reviewState: CodeReviewState?,
    val modifiedFiles: Batch<GitMergedFile>
)
