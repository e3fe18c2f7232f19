/*
 * Declares the messages for a screen that edits a code review. The view is typed on ViewModel and
 * the presenter on Action, so Action values carry user input toward the presenter and ViewModel
 * values tell the view what to show or do. Screen content travels as an Elements list of
 * CodeReviewElement sections, some of which hold CodeReviewInnerElement entries. Actions such as
 * RemoveReviewer, RemoveAuthor or OpenCommit carry one of those entries back to name the entry the
 * user acted on.
 */
package circlet.android.ui.mr.edit

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.issue.EditIssueContract
import circlet.android.ui.mr.edit.selection.SelectionContract
import circlet.client.api.BranchInfo
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime
import mobile.code.review.edit.MobileEditReviewFormVM

interface MergeRequestEditContract {

    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>

    sealed class ViewModel : ArchViewModel {

        data class Header(
            val isMergeRequest: Boolean
        ) : ViewModel()

        data class Elements(val items: List<CodeReviewElement>) : ViewModel()
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        data class SaveEnabled(val enabled: Boolean) : ViewModel()
        object ChangesNotSaved : ViewModel()
        object Finish : ViewModel()
        /**
         * If no argument is given, messageRes is 0, so the receiver gets a zero resource id.
         */
        data class Toast(val messageRes: Int = 0) : ViewModel()
        data class OpenUrl(val url: String) : ViewModel()
        /**
         * prevValue is nullable, so whoever handles this must accept a selection that starts with
         * no previous value.
         */
        data class OnSelectionStart(
            val editVm: MobileEditReviewFormVM,
            val type: SelectionContract.ElementType,
            val prevValue: SelectionContract.Element?
        ) : ViewModel()
    }

    sealed class Action : ArchAction {
        data class ChangeTitle(val title: String) : Action()
        /**
         * Unlike the title, the description may be null.
         */
        data class ChangeDescription(val desc: String?) : Action()
        data class ChangeTargetBranch(val branches: CodeReviewElement.Branches) : Action()
        object AddReviewer : Action()
        data class OpenProfileScreen(val profileId: String) : Action()
        data class RemoveReviewer(val reviewer: CodeReviewInnerElement.Reviewer) : Action()
        /**
         * ChangeAuthor carries the author being replaced, while AddAuthor carries none.
         */
        data class ChangeAuthor(val prev: CodeReviewInnerElement.Author) : Action()
        data class OpenCommit(val commit: CodeReviewInnerElement.Commit) : Action()
        data class RemoveAuthor(val author: CodeReviewInnerElement.Author) : Action()
        object AddAuthor : Action()
        object OnClose : Action()
        object Save : Action()
    }

    /**
     * kind is fixed per subclass, so it tells section types apart but not instances, and it is
     * outside the data-class equals and hashCode, which use only each subclass's own constructor
     * properties.
     */
    sealed class CodeReviewElement(val kind: String) {
        data class Title(
            val titleAndDesc: EditIssueContract.ViewModel.TitleAndDescription,
            val canEditDescription: Boolean
        ) : CodeReviewElement("title")
        data class Commits(
            val list: List<CodeReviewInnerElement.Commit>,
        ) : CodeReviewElement("commits")
        data class Branches(
            val sourceBranch: String,
            val targetBranch: String,
            val targetBranchInfo: BranchInfo
        ) : CodeReviewElement("branches")
        data class Reviewers(val members: List<CodeReviewInnerElement.Reviewer>) : CodeReviewElement("reviewers")
        data class Authors(
            val list: List<CodeReviewInnerElement.Author>,
            val canAdd: Boolean = true
        ) : CodeReviewElement("authors")
    }

    /**
     * Each inner entry holds its own ImageLoader and Lifetime as data-class properties, so they
     * take part in equals and hashCode.
     */
    sealed class CodeReviewInnerElement(val kind: String) {
        data class Author(
            val authorName: String,
            val author: TD_MemberProfile,
            val canChange: Boolean,
            val imageLoader: ImageLoader,
            val lifetime: Lifetime
        ) : CodeReviewInnerElement("author")
        data class Commit(
            val title: String,
            val hash: String,
            val author: TD_MemberProfile?,
            val authorName: String,
            val dateTime: String,
            val imageLoader: ImageLoader,
            val lifetime: Lifetime,
        ) : CodeReviewInnerElement("commit")
        data class Reviewer(
            val name: String,
            val profile: TD_MemberProfile,
            val imageLoader: ImageLoader,
            val lifetime: Lifetime,
        ) : CodeReviewInnerElement("reviewer")
    }
}
