/*
 * Reports whether batch mode should be turned off: true only when the current focus lies in a file
 * outside a non-empty list of selected files.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

internal class ShouldDisableBatchModeLambda(private val vm: InlineCodeDiffItemsVM<Any?>) : Function1<XTrackableLifetimed, Boolean> {
    override fun invoke(trackable: XTrackableLifetimed): Boolean {
        // No focus, or selected files that are not loaded, never asks to disable batch mode.
        val focus = trackable.read(vm.focus) ?: return false
        val selectedFiles = trackable.read(vm.files).valueOrNull() ?: return false

        return if (trackable.read(vm.batchMode)) {
            selectedFiles.isNotEmpty() && selectedFiles.none { it.fileId == focus.fileId }
        } else {
            false
        }
    }
}
