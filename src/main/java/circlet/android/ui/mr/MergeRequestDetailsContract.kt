/*
 * Defines the messages the review details screen's view and presenter exchange: actions go from
 * view to presenter, and view models come back. The Elements view model carries the list rows as
 * CodeReviewElement values, and some of those rows nest CodeReviewInnerElement rows for their
 * blocks. Many rows carry a Lifetime, ImageLoader or lambda, so data class equality between two
 * builds of the list also depends on those values.
 */
package circlet.android.ui.mr

import circlet.android.runtime.AndroidUiProperty
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.common.markdown.MarkdownParser
import circlet.android.ui.issue.EditIssueContract.ViewModel.TitleAndDescription
import circlet.android.ui.issue.issueList.IssueListContract
import circlet.client.api.IssueStatus
import circlet.client.api.TD_MemberProfile
import circlet.code.review.AuthorAction as ReviewAuthorAction
import circlet.code.review.ParticipantListVM
import circlet.code.review.ParticipantStatusBadgeKind
import circlet.code.review.ParticipantStatusBadgeParams
import circlet.code.review.ReviewerAction as ReviewReviewerAction
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.planning.ExternalIssue as PlanningExternalIssue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import mobile.code.review.model.ApprovalRule
import mobile.code.review.model.ApprovalRuleModel
import mobile.code.review.model.MobileReviewActionsModel
import mobile.code.review.model.MobileReviewActionsModel.Merge.Action.ButtonKind
import mobile.code.review.model.MobileReviewMergeState
import mobile.code.review.model.MobileReviewUserAction
import platform.client.ui.FontIcon
import runtime.x.XFilteredListState
import kotlin.reflect.KClass
import runtime.reactive.LoadingValue

/**
 * Joins the string form of the rule's hints and its title text with an underscore, so two rules
 * with equal hints text and equal title get the same key.
 */
fun ApprovalRule.approvalRuleKey(): String = hints.toString() + "_" + title.title

interface MergeRequestDetailsContract {

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    /**
     * Everything the view can ask of the presenter; the collapse actions carry a collapsed flag
     * for one block each.
     */
    sealed class Action : ArchAction {
        object OnClose : Action()

        data class RemoveReviewer(val reviewer: CodeReviewInnerElement.Reviewer) : Action()

        data class OpenProfileScreen(val profileId: String) : Action()

        data class OpenIssueScreen(val issueId: String, val projectId: String) : Action()

        data class OpenExternalIssue(val url: String) : Action()

        data class AddSuggestedReviewer(val reviewer: CodeReviewInnerElement.SuggestedReviewer) : Action()

        data class ChangeIssueCollapse(val isCollapsed: Boolean) : Action()

        data class ChangeDescriptionCollapse(val isCollapsed: Boolean) : Action()

        data class ChangeQualityGatesCollapse(val isCollapsed: Boolean) : Action()

        /**
         * ruleId names the rule whose row is toggled, matching QualityGateRule.ruleId.
         */
        data class ChangeQualityGateRuleCollapse(val ruleId: String, val isCollapsed: Boolean) : Action()

        data class ChangeSuggestedReviewersCollapse(val isCollapsed: Boolean) : Action()

        /**
         * startEditing tells whether editing begins or ends; title and description carry the text,
         * and titleVm the Title row it came from.
         */
        data class ChangeTitleEditState(
            val startEditing: Boolean,
            val title: String,
            val description: String,
            val titleVm: CodeReviewElement.Title
        ) : Action()

        /**
         * Wraps the review library's author action, which is imported under an alias because this
         * nested class has the same name.
         */
        data class AuthorAction(val action: ReviewAuthorAction) : Action()

        /**
         * Same wrapping for reviewer actions, again using an alias to avoid the clash with this
         * nested class's name.
         */
        data class ReviewerAction(val action: ReviewReviewerAction) : Action()
    }

    /**
     * Besides the list content in Elements, these ask the view for screen-level effects: progress,
     * errors, closing, a toast, dialogs and action menus.
     */
    sealed class ViewModel : ArchViewModel {
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        data class ConnectivityViewError(val t: Throwable) : ViewModel()

        data class Elements(val items: List<CodeReviewElement>) : ViewModel()

        object Finish : ViewModel()

        object ChangesNotSaved : ViewModel()

        data class Toast(val message: String) : ViewModel()

        data class MergeOptions(
            val vm: AndroidMergeOptionsVM,
            val projectId: String,
            val projectKey: String,
            val reviewNumber: String
        ) : ViewModel()

        data class CancelConfirmationDialog(val action: () -> Unit, val isDryRun: Boolean) : ViewModel()

        /**
         * listState, when not null, builds the filtered participant selector list for the
         * Lifetimed it is given.
         */
        data class AddQualityGatesReviewer(
            val reviewId: String,
            val listState: ((Lifetimed) -> XFilteredListState<ParticipantSelectorItem>)?
        ) : ViewModel()

        data class AuthorActions(val actions: List<MobileReviewUserAction.Grouped<ReviewAuthorAction>>) : ViewModel()

        data class ReviewerActions(val actions: List<MobileReviewUserAction.Grouped<ReviewReviewerAction>>) : ViewModel()

        object NoActions : ViewModel()
    }

    /** What the review-building code asks the presenter to do. */
    sealed class Event {
        /**
         * Carries the merge action chosen from MobileReviewActionsModel.Merge.
         */
        data class Merge(val action: MobileReviewActionsModel.Merge.Action) : Event()

        data class AddQualityGateReviewers(val approvals: ApprovalRuleModel) : Event()
    }

    /** The rows of the review details list (ReviewDetailsAdapter). */
    sealed class CodeReviewElement {
        /** Elements of one class share a view type, so the diff compares their contents by class. */
        val type: KClass<out CodeReviewElement> get() = this::class

        /**
         * Not a row, because it has no CodeReviewElement supertype; it is one entry of
         * Header.authors.
         */
        data class Author(
            val authorName: String,
            val author: TD_MemberProfile,
            val authorStatus: ParticipantStatusBadgeParams
        )

        /**
         * imageLoader and lifetime take part in data class equality, so a Header rebuilt with
         * another lifetime is unequal even when its branches and authors match.
         */
        data class Header(
            val authors: List<Author>,
            val sourceBranch: String,
            val sourceBranchIsActive: Boolean,
            val targetBranch: String,
            val targetBranchIsActive: Boolean,
            val imageLoader: ImageLoader,
            val lifetime: Lifetime
        ) : CodeReviewElement()

        /**
         * parser is nullable; canEdit and canEditDescription are separate flags, so the title can
         * be editable while the description is not.
         */
        data class Title(
            val parser: MarkdownParser?,
            val model: TitleAndDescription,
            val canEdit: Boolean,
            val canEditDescription: Boolean
        ) : CodeReviewElement()

        data class ReviewersHeader(
            val reviewId: String,
            val reviewersCount: Int,
            val canAdd: Boolean
        ) : CodeReviewElement()

        data class Reviewers(val members: List<CodeReviewInnerElement>) : CodeReviewElement()

        data class QualityGates(val gates: List<CodeReviewInnerElement>) : CodeReviewElement()

        data class SuggestedReviewers(val reviewersBlock: List<CodeReviewInnerElement>) : CodeReviewElement()

        /**
         * Not a row; it is an entry of MergeButtons. Its action lambda takes part in equals, and
         * lambdas compare by identity, so buttons rebuilt with new lambda instances compare
         * unequal.
         */
        data class MergeButton(
            val text: String,
            val kind: ButtonKind,
            val disabled: Boolean,
            val icon: FontIcon?,
            val action: () -> Unit
        )

        /**
         * dryRunButton and clarification are optional, so a block can show only the main buttons.
         */
        data class MergeButtons(
            val buttons: List<MergeButton>,
            val dryRunButton: MergeButton?,
            val clarification: String?
        ) : CodeReviewElement()

        data class MergeState(val state: MobileReviewMergeState) : CodeReviewElement()

        /**
         * issues is typed as inner rows, so it can also hold rows such as IssuesCollapseFooter;
         * totalCount is therefore carried separately and is not derived from the list size.
         */
        data class Issues(val totalCount: Int, val issues: List<CodeReviewInnerElement>) : CodeReviewElement()
    }

    /** The rows inside the reviewers, quality gates, suggested reviewers and issues blocks (ReviewDetailsInnerAdapter). */
    sealed class CodeReviewInnerElement {
        /**
         * Mirrors CodeReviewElement.type, here for the inner adapter's view types.
         */
        val type: KClass<out CodeReviewInnerElement> get() = this::class

        /**
         * Not a row; it is an entry of QualityGateRule.reviewers, and its status may be null.
         */
        data class AddedQualityGateReviewer(
            val name: String,
            val profile: TD_MemberProfile,
            val status: ParticipantStatusBadgeKind?
        )

        /**
         * color is a string rather than a resolved color value.
         */
        data class QualityGateHeader(
            val isCollapsed: Boolean,
            val icon: FontIcon,
            val color: String,
            val title: String
        ) : CodeReviewInnerElement()

        /**
         * collapsed is an AndroidUiProperty, not a plain Boolean like the other collapse flags,
         * and onAddReviewers is a lambda; both take part in equality, like the lifetime.
         */
        data class QualityGateRule(
            val ruleId: String,
            val lifetime: Lifetime,
            val reviewerStatuses: List<Int?>,
            val approvalsCount: Int,
            val minApprovals: Int,
            val owners: String,
            val patterns: CharSequence?,
            val collapsed: AndroidUiProperty<Boolean>,
            val canAddReviewers: Boolean,
            val reviewers: List<AddedQualityGateReviewer>,
            val onAddReviewers: () -> Unit
        ) : CodeReviewInnerElement()

        data class Issue(val item: IssueListContract.IssueItem) : CodeReviewInnerElement()

        /**
         * The type is imported under an alias because this nested class shares its name with the
         * planning ExternalIssue it wraps.
         */
        data class ExternalIssue(
            val item: PlanningExternalIssue,
            val status: IssueStatus?,
            val lifetime: Lifetime
        ) : CodeReviewInnerElement()

        /**
         * title is the footer's own text, and isCollapsed is the state of the issues block it
         * closes.
         */
        data class IssuesCollapseFooter(val title: String, val isCollapsed: Boolean) : CodeReviewInnerElement()

        data class SuggestedReviewerHeader(val isCollapsed: Boolean) : CodeReviewInnerElement()

        /**
         * Holds the image loader and lifetime for this row alongside the member's profile and
         * display name.
         */
        data class SuggestedReviewer(
            val imageLoader: ImageLoader,
            val profile: TD_MemberProfile,
            val name: String,
            val lifetime: Lifetime
        ) : CodeReviewInnerElement()

        /**
         * status pairs an optional badge kind with optional text, and both parts may be null on
         * their own.
         */
        data class Reviewer(
            val participant: ParticipantListVM.Participant,
            val status: Pair<ParticipantStatusBadgeKind?, String?>,
            val name: String,
            val profile: TD_MemberProfile,
            val isLoading: Boolean,
            val imageLoader: ImageLoader,
            val lifetime: Lifetime
        ) : CodeReviewInnerElement() {
            /**
             * The participant's loaded permission to be removed; false while it loads, on failure,
             * or for a participant that can't be edited.
             */
            val canRemove: Boolean
                get() = ((participant as? ParticipantListVM.EditableParticipant)?.hasPermissionToRemove?.value
                    as? LoadingValue.Loaded<Boolean>)?.value == true
        }
    }
}
