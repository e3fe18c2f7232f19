package circlet.code.api

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.ReviewIdentifier
import circlet.client.api.normalizeRef
import circlet.platform.api.Ref

/**
 * A record with number 0 or less gets a blank placeholder pair instead of its first pair; a
 * positive number with no pairs throws.
 */
fun MergeRequestRecord.getFirstBranchPair(): MergeRequestBranchPair =
    if (number > 0) branchPairs.first() else MergeRequestBranchPair("", "", "", "", "", null, null, null, null)

/**
 * Prefers the resolved head, then falls back to the normalized display name, then to the raw
 * branch string.
 */
fun MergeRequestBranchPair.getSourceBranchName() =
    (sourceBranchInfo?.head ?: normalizeRef(sourceBranchInfo?.displayName ?: sourceBranch))

fun MergeRequestBranchPair.getTargetBranchName() =
    (targetBranchInfo?.head ?: normalizeRef(targetBranchInfo?.displayName ?: targetBranch))

/**
 * Returns null for non-resolvable discussions, so callers can tell "not applicable" apart from
 * "unresolved".
 */
fun CodeDiscussionRecord.getResolvedIfApplicable() =
    if (resolvable == true) resolved else null

/**
 * Code-owner approvals that are all pre-approved do not count, so such a rule is still empty.
 */
fun isRuleEmpty(rule : MergeRequestQualityGateSettingsRule) =
    rule.approvals.isEmpty() && rule.codeOwnersApprovals.filterUnapproved().isEmpty() && rule.externalStatuses.isEmpty() && rule.automationJobs.isEmpty()

fun List<QualityGateCodeOwnersApproval>.filterUnapproved(): ArrayList<QualityGateCodeOwnersApproval> {
    val result = filterTo(arrayListOf()) { it.preApproved != true }
    return result
}

/**
 * Patterns sharing the same owner set, in any order, are merged into one entry; owners and passed
 * are taken from the first approval in each group.
 */
fun groupCodeOwnersApprovals(rulesCodeOwnersApproval: ArrayList<QualityGateCodeOwnersApproval>): ArrayList<GroupedQualityGateCodeOwnersApproval> {
    val grouped = rulesCodeOwnersApproval.groupBy { it.owners.toSet() }
    return grouped.mapTo(ArrayList(grouped.size)) { (_, approvals) ->
        GroupedQualityGateCodeOwnersApproval(approvals.map { it.pattern }, approvals.first().owners, approvals.first().passed)
    }
}

fun QualityGateExternalStatus.statusToCommitStatusId(): ExternalCommitStatusId {
    // A missing taskName becomes "", so a null and an empty name give the same id.
    return ExternalCommitStatusId(serviceName, taskId, taskName ?: "")
}

fun MergeRequestQualityGateSettings.mergeRules(): MergeRequestQualityGateSettingsRule {
    // Approvals are merged by reviewer set, and minApprovals comes from the first one in each
    // group. Passed is null if any is null, otherwise true only when all passed.
    val approvals = rules.flatMap { rule -> rule.approvals }.groupBy { it.approvedBy.toSet() }
        .map { (reviewers, approvals) ->
            QualityGateApproval(
                minApprovals = approvals.map { it.minApprovals }.firstOrNull() ?: 0,
                approvedBy = reviewers.toList(),
                passed = if (approvals.any { it.passed == null }) null else approvals.all { it.passed == true }
            )
        }

    // Per pattern, owners are unioned. The pattern counts as pre-approved only if every rule
    // pre-approved it.
    val codeOwnersApprovals = rules.flatMap { rule -> rule.codeOwnersApprovals }.groupBy { it.pattern }
        .map { (pattern, approvals) ->
            val byPattern = QualityGateCodeOwnersApproval(
                pattern = pattern,
                owners = approvals.flatMap { it.owners }.distinct(),
                passed = if (approvals.any { it.passed == null }) null else approvals.all { it.passed == true },
                preApproved = approvals.all { it.preApproved == true }
            )
            byPattern
        }

    // Statuses with the same service, task id and task name are kept once, the first occurrence
    // winning.
    val externalStatuses = rules.flatMap { rule ->
        rule.externalStatuses
    }.distinctBy { it.statusToCommitStatusId() }

    val automationJobs = rules.flatMap { rule ->
        rule.automationJobs
    }.distinctBy { it.id }

    return MergeRequestQualityGateSettingsRule(
        approvals = approvals,
        codeOwnersApprovals = codeOwnersApprovals,
        externalStatuses = externalStatuses,
        automationJobs = automationJobs
    )
}

fun firstLineOrDefault(message: String, default: String): String {
    // An empty or blank first line yields the default, even when later lines have text.
    return message.lineSequence().firstOrNull()?.takeIf { it.isNotBlank() } ?: default
}
/**
 * Null participants give an empty list, never null.
 */
fun CodeReviewParticipants.getAuthors(): List<CodeReviewParticipant> {
    return participants?.filter { it.role == CodeReviewParticipantRole.Author } ?: emptyList()
}

fun CodeReviewParticipants.getReviewers(): List<CodeReviewParticipant> {
    return participants?.filter { it.role == CodeReviewParticipantRole.Reviewer } ?: emptyList()
}

val CodeReviewParticipant.currentReviewerState: ReviewerState?
    get() {
        return reviewerState
    }

fun ExternalCheckDTO.toCommitStatusId(): ExternalCommitStatusId {
    return ExternalCommitStatusId(externalServiceName, taskId, taskName)
}

val Ref<CR_CodeReview>.reviewIdentifier: ReviewIdentifier.Id
    get() {
        return ReviewIdentifier.Id(id)
    }

val ChangeInReview.commitChange: GitCommitChangeInRepository
    get() {
        return GitCommitChangeInRepository(repository, change)
    }
