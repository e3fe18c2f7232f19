/*
 * Builds a period-occurrences request with all four arguments null. It runs that request's invoke
 * through the proxy's decorator and returns a possibly null array.
 */
package circlet.meetings.api.impl

import circlet.meetings.MeetingOccurrenceTime

internal suspend inline fun MeetingsProxy.getMeetingOccurrencesForPeriodBody(): Array<MeetingOccurrenceTime>? {
    return decorator.call(
        MeetingsProxyGetMeetingOccurrencesForPeriodResult(
            this,
            null,
            null,
            null,
            null
        )::invoke
    )
}
