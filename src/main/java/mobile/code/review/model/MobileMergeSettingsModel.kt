/*
 * Models the sections of a merge-settings screen as a closed set of variants, so a `when` over
 * them can be exhaustive. Each variant is immutable data, and its values change only by building a
 * new instance. List entries carry an isOn flag and a callback, so a user's choice goes back to
 * whoever built the model.
 */
package mobile.code.review.model

import circlet.client.api.AutoSquashPlan
import circlet.client.api.GitMergeMode
import circlet.client.api.GitRebaseMode
import circlet.code.review.MergeButtonVM
import circlet.planning.IssueRecord
import circlet.planning.IssueStatusData

sealed class MobileMergeSettingsModel {
    data class LinkedIssues(
        val issues: List<Issue>
    ) : MobileMergeSettingsModel() {
        /**
         * The title is declared in the body rather than the constructor, so it is fixed and left
         * out of equals, hashCode, toString and copy. The same holds for the other titles and the
         * description below.
         */
        val title: String = "Update issues"

        /**
         * Equality of an Issue also compares its two function values, and lambdas compare by
         * identity. Two entries built with fresh lambdas are therefore unequal even when all their
         * other data matches.
         */
        data class Issue(
            val issue: IssueRecord,
            val name: String,
            val selectedStatus: IssueStatusData?,
            val allStatuses: List<IssueStatusData>,
            val hasOtherOpenedMergeRequests: Boolean,
            val isOn: Boolean,
            val onSelect: (isOn: Boolean) -> Unit,
            val onStatusSelected: (String) -> Unit
        )
    }

    data class AutoSquash(
        val autoSquash: Boolean,
        val squashPlan: AutoSquashPlan?
    ) : MobileMergeSettingsModel() {
        val title: String = "Auto-squash"
        val description: String = "Automatically squash commits with \"fixup! ...\" message"

        /**
         * With no arguments, auto-squash is off and there is no squash plan.
         */
        constructor() : this(false, null)
    }

    data class AdvancedMergeModes(
        val modes: List<Mode>
    ) : MobileMergeSettingsModel() {
        val title: String = "Advanced merge modes"

        data class Mode(
            val mergeMode: GitMergeMode,
            val isOn: Boolean,
            val onSelect: (selectedMode: GitMergeMode) -> Unit
        )
    }

    data class AdvancedRebaseModes(
        val modes: List<Mode>
    ) : MobileMergeSettingsModel() {
        val title: String = "Advanced rebase modes"

        data class Mode(
            val rebaseMode: GitRebaseMode,
            val isOn: Boolean,
            val onSelect: (selectedMode: GitRebaseMode) -> Unit
        )
    }

    data class CommitMessage(val message: String) : MobileMergeSettingsModel() {
        val title: String = "Squashed commit message"
    }

    data class BranchDelete(
        val delete: Boolean,
        val branchName: String
    ) : MobileMergeSettingsModel()

    data class Operations(
        val operations: List<Operation>
    ) : MobileMergeSettingsModel() {
        data class Operation(
            val operation: MergeButtonVM.Operation,
            val isOn: Boolean,
            val onSelect: (operation: MergeButtonVM.Operation) -> Unit
        )
    }

    /**
     * Calling Description() uses the built-in merge explanation below, but a caller may pass other
     * text instead.
     */
    data class Description(
        val mergeDescription: String = "The changes included in this branch will be applied to the files present at the current position " +
            "in the target branch. A predefined set of automated checks will be applied to these files. " +
            "If all checks pass, these changes will be merged automatically."
    ) : MobileMergeSettingsModel()
}
