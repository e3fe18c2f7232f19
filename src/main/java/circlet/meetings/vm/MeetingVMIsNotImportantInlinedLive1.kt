/*
 * A function object over a tracking context that yields an untyped result.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackable

class MeetingVMIsNotImportantInlinedLive1: (XTrackable) -> Any? {
    override fun invoke(trackable: XTrackable): Any? =
        throw NullPointerException()
}
