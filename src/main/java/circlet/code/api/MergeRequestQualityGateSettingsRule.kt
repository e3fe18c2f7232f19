/*
 * Groups one quality gate rule's requirements as lists of approvals, code owners approvals,
 * external statuses and automation jobs.
 */
package circlet.code.api

class MergeRequestQualityGateSettingsRule(
    val approvals: List<QualityGateApproval>,
    val codeOwnersApprovals: List<QualityGateCodeOwnersApproval>,
    val externalStatuses: List<QualityGateExternalStatus>,
    val automationJobs: List<QualityGateAutomationJob>
)
