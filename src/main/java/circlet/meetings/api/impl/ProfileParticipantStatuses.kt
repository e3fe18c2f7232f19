/*
 * Runs profileParticipantStatusesResult through decorator.decorate and casts the result to an
 * array of pairs, so any other result throws.
 */
package circlet.meetings.api.impl

private suspend fun MeetingsProxy.getProfileParticipantStatuses(
  profileId: String,
  events: Array<String>
): Array<Pair<*, *>> =
  decorator.decorate {
    profileParticipantStatusesResult(
      profileId,
      events
    )
  } as Array<Pair<*, *>>
