/*
 * Public function that takes a tracking context and returns an untyped value.
 */
package circlet.projects

import runtime.reactive.XTrackable

class SpecialLiveOne : Function1<XTrackable, Any?> {
    override fun invoke(trackable: XTrackable): Any? {
        throw NullPointerException()
    }
}
