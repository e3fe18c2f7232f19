/*
 * Runs profileParticipantRecordsResult inside decorator.decorate and returns its untyped result
 * unchanged.
 */
package circlet.meetings.api.impl

private suspend fun MeetingsProxy.getProfileParticipantRecords(
  profileId: String,
  events: Array<String>
): Any? =
  decorator.decorate {
    profileParticipantRecordsResult(
      profileId,
      events
    )
  }
