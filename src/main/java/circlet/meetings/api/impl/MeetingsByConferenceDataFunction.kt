/*
 * Suspending entry point that wraps a meetingsByConferenceData request in a result lambda and
 * hands it to the proxy's decorator to run.
 */
package circlet.meetings.api.impl

import circlet.common.meetings.EventConferenceData
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

public suspend fun MeetingsProxy.meetingsByConferenceData(
  timestamp: KotlinXDateTime,
  eventConferenceData: EventConferenceData?,
): Ref<*> {
  return decorator.call(MeetingsByConferenceDataResultLambda(this, timestamp, eventConferenceData))
}
