/*
 * Suspending entry point for patching a meeting: all arguments are packed into a
 * PatchMeetingResultLambda, which the decorator runs, and the outcome is cast to Ref.
 */
package circlet.meetings.api.impl

import circlet.client.api.MeetingAttachment
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.CalendarIdentifier
import circlet.common.meetings.Diff
import circlet.common.meetings.EventConferenceData
import circlet.common.meetings.MeetingJoiningPreference
import circlet.common.meetings.MeetingModificationPreference
import circlet.common.meetings.MeetingVisibility
import circlet.meetings.RecurrentModification
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

/**
 * Most nullable arguments left null are left out of the payload, but the four Diff arguments
 * always produce a field, empty when null; id and notifyOnExport are always sent.
 */
public suspend fun MeetingsProxy.patchMeeting(
  id: String,
  summary: String?,
  description: String?,
  occurrenceRule: CalendarEventSpec?,
  visibility: MeetingVisibility?,
  modificationPreference: MeetingModificationPreference?,
  joiningPreference: MeetingJoiningPreference?,
  notifyOnExport: Boolean,
  organizer: String?,
  targetDate: KotlinXDateTime?,
  conferenceData: EventConferenceData?,
  attachments: List<MeetingAttachment>?,
  calendarId: CalendarIdentifier?,
  locationsDiff: Diff?,
  profilesDiff: Diff?,
  externalParticipantsDiff: Diff?,
  teamsDiff: Diff?,
  modificationKind: RecurrentModification?,
): Ref<*> {
  // The lambda returns Any?, so this cast fails at run time if the result is null or not a Ref.
  return decorator.call(
      PatchMeetingResultLambda(
        this,
        id,
        summary,
        description,
        occurrenceRule,
        visibility,
        modificationPreference,
        joiningPreference,
        notifyOnExport,
        organizer,
        targetDate,
        conferenceData,
        attachments,
        calendarId,
        locationsDiff,
        profilesDiff,
        externalParticipantsDiff,
        teamsDiff,
        modificationKind
      )
  ) as Ref<*>
}
