/*
 * Groups source and target refs with their nullable up-to-date flags, an optional quality gate and
 * a merge status.
 */
package circlet.code.api

import circlet.client.api.GitMergeStatus

class MergeRequestStatus(
    val sourceRef: String,
    val sourceUpToDate: Boolean?,
    val targetRef: String,
    val targetUpToDate: Boolean?,
    val qualityGate: MergeRequestQualityGate?,
    val mergeStatus: GitMergeStatus
)
