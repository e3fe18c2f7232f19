/*
 * Converts the view model's current choices into a MergeSelectOptions request by mapping the
 * operation, deriving a squash mode and collecting issue target statuses. Every read goes through
 * the tracker, so a reactive caller reruns on changes. toMergeSelectOptions passes a bare tracker
 * for a single read.
 */
package circlet.code.review

import circlet.client.api.ExternalIssueId
import circlet.client.api.GitSquashMode
import circlet.client.api.MergeSelectOptions
import circlet.client.api.TargetStatusForLinkedIssue
import runtime.reactive.XTrackable

// Builds the merge options from the tracked state of the view model
private class ToMergeSelectOptions(private val vm: MergeOperationVM) :
    (XTrackable, MergeOperationVM) -> MergeSelectOptions {
    override operator fun invoke(tr: XTrackable, v: MergeOperationVM): MergeSelectOptions {
        val o: MergeSelectOptions.Operation =
            when (tr.read(vm.operation)) {
                MergeButtonVM.Operation.Merge -> MergeSelectOptions.Operation.Merge
                MergeButtonVM.Operation.Rebase -> MergeSelectOptions.Operation.Rebase
                // Squash-rebase is sent as a plain Rebase; the squash itself is carried by the
                // squash mode below.
                MergeButtonVM.Operation.RebaseSquash -> MergeSelectOptions.Operation.Rebase
            }

        val mm = tr.read(vm.mergeMode)
        val rm = tr.read(vm.rebaseMode)

        // RebaseSquash gives ALL. Otherwise auto-squash true gives AUTO, and false or a null
        // property gives NONE.
        val sm: GitSquashMode = if (tr.read(vm.operation) == MergeButtonVM.Operation.RebaseSquash) {
            GitSquashMode.ALL
        } else vm.autoSquash?.let { if (tr.read(it)) GitSquashMode.AUTO else GitSquashMode.NONE } ?: GitSquashMode.NONE

        val targetBranch = tr.read(vm.targetBranch)

        val deleteSourceBranch = tr.read(vm.deleteSourceBranch)

        val issueStatuses = vm.targetIssueStatuses.map {
            // The last flag is true only when the issue id is an ExternalIssueId; the status read
            // may be null.
            TargetStatusForLinkedIssue(it.issueId.id, tr.read(it.status), it.issueId is ExternalIssueId)
        }

        return MergeSelectOptions(o, mm, rm, sm, targetBranch, deleteSourceBranch, issueStatuses)
    }
}

/**
 * The merge options for the view model's current state, read once without tracking.
 */
fun MergeOperationVM.toMergeSelectOptions(): MergeSelectOptions =
    ToMergeSelectOptions(this).invoke(object : XTrackable {}, this)
