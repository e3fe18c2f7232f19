/*
 * Builds the view model for one merge request quality gate. It reports whether any required job or
 * commit check has failed, and it creates one approval-rule view model for each explicit approval
 * rule and for each grouped, still-unapproved code-owner approval. All of these rule view models
 * share `ruleToUsers`, which asks the code review service which reviewers match which rules
 * whenever the reviewer list changes. Property initializers run in declaration order before
 * `init`, so `codeOwnerApprovals` and `ruleToUsers` already exist when `init` builds the rule view
 * models that use them.
 */
package circlet.code.review

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getRefProfileIdentifier
import circlet.client.api.refToProjectIdentifier
import circlet.code.api.ApprovalRule
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.GroupedQualityGateCodeOwnersApproval
import circlet.code.api.MergeRequestQualityGate
import circlet.code.api.MergeRequestQualityGateSettingsRule
import circlet.code.api.MergeRequestRecord
import circlet.code.api.QualityGateApproval
import circlet.code.api.SuggestedReviewers
import circlet.code.api.filterUnapproved
import circlet.code.api.getReviewers
import circlet.code.api.groupCodeOwnersApprovals
import circlet.code.api.mergeRules
import circlet.code.api.impl.asCodeReviewService
import circlet.code.review.reviewerSelector.toApprovalRule
import circlet.permissions.FeatureFlagsVm
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.common.api.isActive
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.derived
import runtime.reactive.mapLoadingWith
import circlet.code.api.ExecutionStatus as CommitExecutionStatus
import runtime.reactive.derivedLoading

class QualityGateVMImpl(
    lifetime: Lifetime,
    parentVM: MergeRequestVMImpl,
    val client: KCircletClient,
    val featureFlags: FeatureFlagsVm,
    val project: Ref<PR_Project>,
    val mergeRequest: Ref<MergeRequestRecord>,
    val repositoryName: String,
    gate: MergeRequestQualityGate,
    val participants: Property<CodeReviewParticipants>,
    val jobExecutionsListVM: LoadingProperty<MergeRequestJobExecutionListVM?>,
    val commitStatusVM: Property<CommitStatusVM?>,
    val suggestedReviewers: LoadingProperty<SuggestedReviewers?>,
) : VMBase(lifetime, parentVM), QualityGateVM {
    private val settings = gate.settings
    private val settingsRule: MergeRequestQualityGateSettingsRule = settings.mergeRules()
     /**
      * Copied once from the gate at construction and nullable; it does not follow later changes to
      * checks or approvals.
      */
     override val gateStatus: Boolean? = gate.passed
    /**
     * Re-evaluates whenever the job list, its executions, the commit status view model or its
     * status items change. Only items marked required count, and a source that is absent or not
     * yet loaded counts as having no failures.
     */
    override val hasFailedChecks: LifetimedLoadingProperty<Boolean> =
        derivedLoading {
            val jobsExecution = readLoadedValue(jobExecutionsListVM)
                ?.executions
                ?.let { read(it) }
                ?.filter { it.required }

            val commitChecks = read(commitStatusVM)?.statusItems?.let { read(it) }?.filter { it.required }

            val hasFailedJobs = jobsExecution?.any { execution ->
                val status = execution.execution?.status
                // A required job counts as failing once its status is no longer active and not FINISHED; a
                // job with no execution or null status never counts.
                status != null && !status.isActive() && status != ExecutionStatus.FINISHED
            } ?: false

            // For example, a required job that is FINISHED plus a required commit check that is
            // FAILING gives true. Any commit status outside these three values, such as a running
            // one, is not a failure.
            val hasFailedCommitChecks = commitChecks?.any { it.status.executionStatus in setOf(
                CommitExecutionStatus.FAILING,
                CommitExecutionStatus.FAILED,
                CommitExecutionStatus.FAILED_TO_START
            ) } ?: false

            hasFailedJobs || hasFailedCommitChecks
        }
    override val approvalRules: ArrayList<ApprovalRuleVM>
    override val codeOwnerRules: ArrayList<CodeOwnerApprovalRuleVM>
    override val restrictionResolver: RestrictionItemResolverImpl
    /**
     * Holds only the unapproved code-owner approvals, grouped. Each group becomes one code-owner
     * rule in `init` and is also sent to the service by `ruleToUsers`.
     */
    private val codeOwnerApprovals: ArrayList<GroupedQualityGateCodeOwnersApproval> =
        groupCodeOwnersApprovals(settingsRule.codeOwnersApprovals.filterUnapproved())
    private val reviewers: Property<List<CodeReviewParticipant>> =
        derived(false) {
            read(participants).getReviewers()
        }

    /**
     * With no reviewers this skips the service call and yields an empty map. Otherwise it sends
     * the code-owner rules followed by the explicit rules, together with the reviewers' profile
     * identifiers. It then inverts the per-user matches into rule → users. For example, if A
     * matches R1 and R2 and B matches R1, the result is {R1: {A, B}, R2: {A}}. A reviewer who
     * matches no rule appears under no key.
     */
    private val ruleToUsers = mapLoading(reviewers) { _, rs ->
        if (rs.isEmpty()) {
            emptyMap()
        } else {
            val branchesApprovalRules = client.api.asCodeReviewService().updateReviewBranches(
                project.refToProjectIdentifier(),
                repositoryName,
                codeOwnerApprovals.map { it.toApprovalRule() } + settingsRule.approvals.map { ApprovalRule(it.approvedBy) },
                rs.map { it.user.getRefProfileIdentifier() }
            )

            branchesApprovalRules.flatMap { rules ->
                rules.matchingRules.map { rule -> rule to rules.user }
            }.groupBy({ it.first }, { it.second }).mapValues { entry -> entry.value.toSet() }
        }
    }

    init {
        // The resolved project record, not the reference, is what the restriction resolver is
        // built from.
        val project = project.resolveOrThrow()
        val restrictionItemResolver = RestrictionItemResolverImpl(lifetime, project, repositoryName, settings)
        this.restrictionResolver = restrictionItemResolver

        val approvalRules = arrayListOf<ApprovalRuleVM>()
        // Each explicit rule gets its own view model with the flag `false` and its own
        // `minApprovals`. Suggestions are picked by comparing approver sets, so order and
        // duplicates in `approvedBy` are ignored; a rule with no matching suggestion gets an empty
        // list.
        settingsRule.approvals.forEach { rule ->
            val approvalRule = ApprovalRule(rule.approvedBy)
            val approvalRuleVM = ApprovalRuleVMImpl(
                lifetime,
                this,
                client,
                featureFlags,
                approvalRule,
                false,
                rule.minApprovals,
                this.project,
                mergeRequest,
                ruleToUsers,
                participants,
                // suggestions made for the rule with the same set of approvers
                mapLoadingWith(suggestedReviewers, CoroutineStart.DEFAULT) { _, suggestions ->
                    suggestions?.ruleSuggestions?.firstOrNull { it.approvedBy.toSet() == approvalRule.approvedBy.toSet() }?.profiles ?: emptyList()
                }
            )

            // Base members are delegated to `approvalRuleVM`, while the reviewer mutations are
            // forwarded explicitly. The original settings rule is exposed as `qualityGate`.
            approvalRules.add(object : ApprovalRuleVM, ApprovalRuleBaseVM by approvalRuleVM {
                override suspend fun addReviewer(ref: Ref<TD_MemberProfile>) = approvalRuleVM.addReviewer(ref)
                override suspend fun removeReviewer(ref: Ref<TD_MemberProfile>) = approvalRuleVM.removeReviewer(ref)
                override val qualityGate: QualityGateApproval = rule
            })
        }
        // Assigned here rather than at declaration because the rule view models receive `this` and
        // `ruleToUsers`, which are only ready at this point.
        this.approvalRules = approvalRules

        val codeOwnerRules = arrayListOf<CodeOwnerApprovalRuleVM>()
        codeOwnerApprovals.forEach { rule ->
            val approvalRule = rule.toApprovalRule()
            // Code-owner rules pass the flag `true` and a fixed 1 where explicit rules pass
            // `minApprovals`.
            val approvalRuleVM = ApprovalRuleVMImpl(
                lifetime,
                this,
                client,
                featureFlags,
                approvalRule,
                true,
                1,
                this.project,
                mergeRequest,
                ruleToUsers,
                participants,
                mapLoadingWith(suggestedReviewers, CoroutineStart.DEFAULT) { _, suggestions ->
                    suggestions?.ruleSuggestions?.firstOrNull { it.approvedBy.toSet() == approvalRule.approvedBy.toSet() }?.profiles ?: emptyList()
                }
            )

            codeOwnerRules.add(object : CodeOwnerApprovalRuleVM, ApprovalRuleBaseVM by approvalRuleVM{
                override val codeOwnersApproval: GroupedQualityGateCodeOwnersApproval = rule
                // Read from the view model on every access instead of returning the 1 passed at
                // construction.
                override val requiredApprovals: Int
                    get() = approvalRuleVM.requiredReviewersCount
                override suspend fun addReviewer(ref: Ref<TD_MemberProfile>) = approvalRuleVM.addReviewer(ref)
                override suspend fun removeReviewer(ref: Ref<TD_MemberProfile>) = approvalRuleVM.removeReviewer(ref)
            })
        }
        this.codeOwnerRules = codeOwnerRules
    }
}
