/*
 * Builds an occurrences-for-period request with all four arguments null. It runs that request's
 * invoke through the proxy's decorator and returns a nullable array.
 */
package circlet.meetings.api.impl

import circlet.meetings.MeetingWithOccurrenceTime

internal suspend inline fun MeetingsProxy.getOccurrencesForPeriodBody(): Array<MeetingWithOccurrenceTime>? {
    return decorator.call(
        MeetingsProxyGetOccurrencesForPeriodResult(
            this,
            null,
            null,
            null,
            null
        )::invoke
    )
}
