/*
 * Runs a next-occurrence request with meeting id and since both null through the proxy's
 * decorator.
 */
package circlet.meetings.api.impl

import circlet.meetings.MeetingOccurrenceTime

internal suspend inline fun MeetingsProxy.getNextMeetingOccurrenceBody(): MeetingOccurrenceTime? {
    return decorator.call(
        MeetingsProxyGetNextMeetingOccurrenceResult(this, null, null)::invoke
    )
}
