/*
 * Reports how many file loaders the view model has, read as a tracked loaded value.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimedLoading

internal class FilesCountDerivedLoading(private val vm: InlineCodeDiffItemsVM<Any>) :
        (XTrackableLifetimedLoading) -> Int? {
    override fun invoke(loading: XTrackableLifetimedLoading): Int? {
        return loading.readLoadedValue(vm.loaders).size
    }
}
