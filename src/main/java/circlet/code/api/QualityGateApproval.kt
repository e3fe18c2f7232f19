/*
 * Records a minimum approval count, approver names and a nullable pass result.
 */
package circlet.code.api

data class QualityGateApproval(
    val minApprovals: Int,
    val approvedBy: List<String>,
    val passed: Boolean?
)
