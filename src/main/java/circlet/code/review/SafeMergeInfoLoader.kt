/*
 * Reads the safe merge info from the merge request's safe merge view model, waiting first on the
 * view model's load and then on the info's load.
 */
package circlet.code.review

import runtime.reactive.XTrackableLifetimedLoading

internal class SafeMergeInfoLoader(private val impl: MergeRequestVMImpl) : (XTrackableLifetimedLoading) -> SafeMergeInfo? {
    override fun invoke(lifetimed: XTrackableLifetimedLoading): SafeMergeInfo? {
        return lifetimed.readLoadedValue(lifetimed.readLoadedValue(impl.safeMergeVM).safeMergeInfo)
    }
}
