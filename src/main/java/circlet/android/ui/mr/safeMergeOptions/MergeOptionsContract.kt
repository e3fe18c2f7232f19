/*
 * Defines the contract between a merge-options screen's presenter and its view: the view sends
 * Action values to the presenter, and the presenter answers with ViewModel states. A Parameters
 * state carries title string resources and the ordered list of CodeReviewSetting rows to render.
 * The other states ask the view to open a URL, show an unsaved-message warning, or finish. Several
 * rows carry callbacks that the view invokes when the user selects something.
 */
package circlet.android.ui.mr.safeMergeOptions

import androidx.annotation.StringRes
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.client.api.GitCommitInfo
import circlet.client.api.IssueStatus
import circlet.planning.IssueRecord
import mobile.code.review.model.MobileMergeSettingsModel
import platform.common.themes.PickerColor

interface MergeOptionsContract {
    interface Presenter : ArchPresenter<Action>

    interface View : ArchView<ViewModel>

    sealed class ViewModel : ArchViewModel {
        data class OpenUrl(val url: String) : ViewModel()
        data class Parameters(
            @StringRes val screenTitleRes: Int,
            @StringRes val actionTitleRes: Int,
            val items: List<CodeReviewSetting>
        ) : ViewModel()

        object UnsavedMessageWarning : ViewModel()
        object Finish : ViewModel()
    }

    sealed class Action : ArchAction {
        data class OpenCommit(val commit: GitCommitInfo) : Action()
        data class OpenExternalIssue(val url: String) : Action()

        data class CommitCollapseChange(val newValue: Boolean) : Action()
        /**
         * Carries the current text along with the editing flag, so the presenter gets the message
         * contents whenever editing is toggled.
         */
        data class CommitMessageStateChange(val isEditing: Boolean, val text: String) : Action()

        data class DeleteBranchChange(val newValue: Boolean) : Action()
        data class AdvancedCollapseChange(val newValue: Boolean) : Action()
        data class SquashChange(val newValue: Boolean) : Action()
        data class SquashCollapseChange(val newValue: Boolean) : Action()

        object StartMerge : Action()
        /**
         * A separate object from StartMerge, so the presenter can handle the two merge requests on
         * different paths.
         */
        object StartMergeAfterConfirmation : Action()
    }

    /**
     * Each subclass passes a fixed type string. MergeOperation and Issue do not extend this class,
     * so they appear only inside the lists of other rows.
     */
    sealed class CodeReviewSetting(val type: String) {
        data class Message(val text: String) : CodeReviewSetting("message")

        data class CommitMessage(
            val blockTitle: String?,
            val message: String,
            val blockCollapsed: Boolean,
            val isEditing: Boolean
        ) : CodeReviewSetting("commitMessage")

        data class MergeOperations(
            val operations: List<MergeOperation>
        ) : CodeReviewSetting("operations")

        /**
         * Because onSelect is part of the data-class equality, two operations built with different
         * lambda instances compare unequal even when their text and selection match.
         */
        data class MergeOperation(
            val title: String,
            val desc: String,
            val isSelected: Boolean,
            val onSelect: () -> Unit
        )

        data class DeleteBranch(
            val value: Boolean,
            val branchName: String?
        ) : CodeReviewSetting("deleteBranch")

        /**
         * Has its own blockCollapsed and squashCollapsed flags, matching the separate
         * AdvancedCollapseChange and SquashCollapseChange actions. A null autoSquash means the row
         * carries no auto-squash setting.
         */
        data class MergeAdvancedOperations(
            val blockTitle: String?,
            val blockCollapsed: Boolean,
            val operations: List<MergeOperation>,
            val autoSquash: MobileMergeSettingsModel.AutoSquash?,
            val squashCollapsed: Boolean
        ) : CodeReviewSetting("advancedOperations")

        /**
         * The status name, color and picker fields are nullable. onStatusSelected receives the
         * chosen status as a String.
         */
        data class Issue(
            val issue: IssueRecord,
            val name: String,
            val projectId: String,
            val statusName: String?,
            val statusColor: String?,
            val statusPicker: PickerColor?,
            val allStatuses: List<IssueStatus>,
            val isOn: Boolean,
            val onSelect: (Boolean) -> Unit,
            val onStatusSelected: (status: String) -> Unit
        )

        data class IssueStatuses(
            val blockTitle: String?,
            val issues: List<Issue>
        ) : CodeReviewSetting("issueStatuses")
    }
}
