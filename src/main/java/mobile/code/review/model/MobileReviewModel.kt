/*
 * Describes a code review as a closed set of immutable cases, each bundling the values one part of
 * a review needs, while a few cases carry no data at all. Because the base class is sealed, a when
 * over these cases can be exhaustive, so adding a case forces each such branch to handle it.
 */
package mobile.code.review.model

import circlet.automation.JobExecutionListVM
import circlet.code.api.ExternalCheckDTO
import circlet.code.review.ReviewDisplayState
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.planning.ExternalIssue
import circlet.planning.board.IssueCFVm

sealed class MobileReviewModel {
    data class Header(
        val title: MobileUnfurlTitle,
        val description: MobileUnfurlTitle?,
        val state: ReviewDisplayState,
        val authors: List<MobileReviewAuthor>,
        val subject: MobileReviewSubject,
        val isMergeRequest: Boolean,
        val createdAt: String
    ) : MobileReviewModel()

    data class Changes(
        val commitsCount: Int,
        val addedFiles: Int,
        val deletedFiles: Int,
        val modifiedFiles: Int,
        val addedLines: Int,
        val deletedLines: Int,
        val loading: Boolean
    ) : MobileReviewModel()

    data class Reviewers(
        val reviewers: List<MobileReviewParticipant>,
        val state: ReviewDisplayState,
        val canAddReviewers: Boolean
    ) : MobileReviewModel()

    /**
     * Singleton with no fields, so every use is the same instance and equality is identity.
     */
    object AddReviewer : MobileReviewModel()

    data class AutomatedChecks(
        val jobExecutionListVM: JobExecutionListVM,
        val commitStatuses: List<ExternalCheckDTO>
    ) : MobileReviewModel()

    /**
     * Every parameter has a default, so Issues() yields empty lists with linking disallowed.
     */
    data class Issues(
        val issues: List<IssueCFVm> = emptyList(),
        val externalIssues: List<ExternalIssue> = emptyList(),
        val canLinkIssue: Boolean = false,
    ) : MobileReviewModel()

    object LinkIssue : MobileReviewModel()

    data class QualityGates(
        val state: State,
        val approvalRules: List<ApprovalRuleModel>,
        val codeOwnerRules: List<ApprovalRuleModel>
    ) : MobileReviewModel() {
        enum class State {
            FAILURE,
            PENDING,
            SUCCESS
        }
    }

    data class MergeActions(
        val actionsModel: MobileReviewActionsModel.Merge
    ) : MobileReviewModel()

    /**
     * Data-class equality compares applySuggestions by reference, so two instances with equal
     * reviewers but separately created lambdas are not equal.
     */
    data class SuggestedReviewers(
            val reviewers: List<ParticipantSelectorItem>,
            val languageId: String,
            val applySuggestions: () -> Unit
    ) : MobileReviewModel()
}
