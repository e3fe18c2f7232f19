/*
 * Models each kind of event a parameters snapshot can record as a closed set of cases, so a when
 * over it can cover every case. Schedule carries no data and is one shared object, while the other
 * cases are data classes, so equal fields give equal values. Manual and SafeMerge hold the same
 * three fields, all nullable. The two code-review cases require every field to be present.
 */
package circlet.pipelines.common.api

public sealed class ParametersSnapshotTriggerData {
    public object Schedule : ParametersSnapshotTriggerData()

    public data class Manual(
        val userId: CodeFlowUserId?,
        val applicationId: CodeFlowAppId?,
        val parametersCodeReview: CodeReviewSummary?
    ) : ParametersSnapshotTriggerData()

    public data class SafeMerge(
        val userId: CodeFlowUserId?,
        val applicationId: CodeFlowAppId?,
        val parametersCodeReview: CodeReviewSummary?
    ) : ParametersSnapshotTriggerData()

    public data class GitPush(
        val repoName: String?,
        val ref: String?,
        val commit: String?,
        val commitBefore: String?,
        val parametersCodeReview: CodeReviewSummary?
    ) : ParametersSnapshotTriggerData()

    /**
     * A null list and an empty list are both allowed and compare as different values.
     */
    public data class GitBranchDeleted(
        val branches: List<String>?
    ) : ParametersSnapshotTriggerData()

    public data class CodeReviewOpened(
        val reviewId: String,
        val sourceRevision: String,
        val targetRevision: String,
        val parametersCodeReview: CodeReviewSummary
    ) : ParametersSnapshotTriggerData()

    public data class CodeReviewClosed(
        val reviewId: String,
        val sourceRevision: String,
        val targetRevision: String,
        val parametersCodeReview: CodeReviewSummary
    ) : ParametersSnapshotTriggerData()
}
