/*
 * Exposes a review's merge options to Android as plain properties. Three mirror the last loaded
 * value of asynchronous sources from the base class, with an empty or null default until loading,
 * all bound to its lifetime. Four are local flags with fixed starting values.
 */
package circlet.android.ui.mr

import circlet.workspaces.Workspace
import mobile.MobileVMCtx
import mobile.code.review.MobileMergeHandlerVM
import mobile.code.review.MobileReviewMergeOptionsVM
import runtime.reactive.PropertyImpl
import runtime.reactive.lastLoadedValue
import runtime.reactive.toProperty

class AndroidMergeOptionsVM(
    ctx: MobileVMCtx,
    workspace: Workspace,
    vm: MobileMergeHandlerVM
) : MobileReviewMergeOptionsVM(ctx, workspace, vm) {
    // merge options data:
    val items = mergeSettingsAsync.lastLoadedValue().toProperty(lifetime, emptyList())

    internal val selectedTargetBranch = mergeOptionsAsync.lastLoadedValue().toProperty(lifetime, null)

    val sourceBranch = autoSquashAsync.lastLoadedValue().toProperty(lifetime, null)

    val removeSourceBranch = PropertyImpl(true)
    val squashCommits = PropertyImpl(true)
    val rebaseAllowed = PropertyImpl(true)
    val commitMessageEdited = PropertyImpl(false)
}
