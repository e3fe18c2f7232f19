/*
 * Code review files tree view model that keeps no tree state, because its fileTreeState getter
 * returns null every time.
 */
package mobile.code.review.diff

import circlet.workspaces.Workspace
import mobile.MobileVMCtx
import runtime.reactive.Property

class MobileCodeReviewFilesTreeVM(vmCtx: MobileVMCtx, workspace: Workspace) : MobileCodeDiffFilesTreeVM(vmCtx, workspace) {
    override val fileTreeState: Property<*>?
        get() = null
}
