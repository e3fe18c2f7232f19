/*
 * Derives the ignore-whitespace flag from the review settings, giving false while the settings are
 * not loaded or hold no value.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimed
import runtime.reactive.valueOrNull

internal class IgnoreWhitespacesDerived(private val vm: MobileCodeReviewDiffVM) : (XTrackableLifetimed) -> Boolean {
    override fun invoke(trackable: XTrackableLifetimed): Boolean =
        trackable.read(vm.settingsVM.settingsProperty).valueOrNull()?.ignoreSpaces ?: false
}
