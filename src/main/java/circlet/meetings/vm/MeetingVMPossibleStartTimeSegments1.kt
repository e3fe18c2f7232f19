/*
 * A function object taking a lifetimed tracking context and producing an untyped result.
 */
package circlet.meetings.vm

import runtime.reactive.XTrackableLifetimed

internal class MeetingVMPossibleStartTimeSegments1: (XTrackableLifetimed) -> Any? {
    override fun invoke(lt: XTrackableLifetimed): Any? {
        throw NullPointerException()
    }
}
