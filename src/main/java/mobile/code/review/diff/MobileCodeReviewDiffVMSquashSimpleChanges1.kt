/*
 * Returns true only when the loaded settings pick the inline diff style. Unloaded settings or any
 * other style give false.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

internal class MobileCodeReviewDiffVMSquashSimpleChanges1(private val viewModel: MobileCodeReviewDiffVM) :
    (XTrackableLifetimed) -> Boolean {
    override fun invoke(trackable: XTrackableLifetimed): Boolean {
        val settings = trackable.read(viewModel.settingsVM.settingsProperty).valueOrNull()
        return settings?.reviewDisplayStyle == MobileCodeDiffStyle.Inline
    }
}
