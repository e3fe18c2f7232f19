/*
 * Ignores the given loading and returns a new ExtRecordPropLoader on every call.
 */
package circlet.platform.client

import runtime.reactive.XTrackableLifetimedLoading

class ExtRecordPropProvider : (XTrackableLifetimedLoading) -> Any {
    override fun invoke(loading: XTrackableLifetimedLoading): Any {
        return ExtRecordPropLoader()
    }
}
