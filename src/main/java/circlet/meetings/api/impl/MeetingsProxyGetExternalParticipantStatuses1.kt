/*
 * Forwards to getExternalParticipantStatuses with both arguments passed as null.
 */
package circlet.meetings.api.impl

internal suspend inline fun MeetingsProxy.getExternalParticipantStatusesBody(): Array<kotlin.String> {
    return getExternalParticipantStatuses(null, null)
}
