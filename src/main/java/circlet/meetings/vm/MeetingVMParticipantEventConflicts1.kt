/*
 * A function object taking a lifetimed tracking context and producing an untyped result.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

internal class MeetingVMParticipantEventConflicts1: (XTrackableLifetimed) -> Any? {
    override fun invoke(it: XTrackableLifetimed): Any? {
        throw NullPointerException()
    }
}
