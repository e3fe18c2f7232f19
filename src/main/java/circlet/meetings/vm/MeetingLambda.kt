/*
 * Callable that takes a tracked reactive lifetime, typed to return a nullable meeting.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

import runtime.reactive.XTrackableLifetimed

class MeetingLambda {
    operator fun invoke(derived: XTrackableLifetimed): DTO_Meeting? {
        throw NullPointerException()
    }
}
