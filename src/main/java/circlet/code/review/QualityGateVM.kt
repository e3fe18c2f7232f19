/*
 * Review quality gate view model: approval and code owner rules, a nullable gate status and a
 * loading failed-check flag.
 */
package circlet.code.review

import runtime.reactive.LifetimedLoadingProperty

interface QualityGateVM {
    val approvalRules: ArrayList<ApprovalRuleVM>
    val codeOwnerRules: ArrayList<CodeOwnerApprovalRuleVM>
    val restrictionResolver: RestrictionItemResolverImpl
    val gateStatus: Boolean?
    val hasFailedChecks: LifetimedLoadingProperty<Boolean>
}
