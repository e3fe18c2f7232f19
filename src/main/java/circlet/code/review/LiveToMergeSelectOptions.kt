/*
 * Adapts a builder that takes a tracker and a view model into a function of the tracker alone,
 * passing the same stored view model on every call.
 */
package circlet.code.review

import circlet.client.api.MergeSelectOptions
import runtime.reactive.XTrackable

class LiveToMergeSelectOptions(
    private val f: (XTrackable, MergeOperationVM) -> MergeSelectOptions,
    private val vm: MergeOperationVM
) :
    (XTrackable) -> MergeSelectOptions {
    override operator fun invoke(tr: XTrackable): MergeSelectOptions {
        return f(tr, vm)
    }
}
