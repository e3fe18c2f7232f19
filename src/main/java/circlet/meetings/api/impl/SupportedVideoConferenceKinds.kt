/*
 * Runs supportedVideoConferenceKindsResult with false through decorator.decorate and casts the
 * result to List<EventConferenceKind>.
 */
package circlet.meetings.api.impl

import circlet.common.meetings.EventConferenceKind

private suspend fun MeetingsProxy.getSupportedVideoConferenceKinds():
    List<EventConferenceKind> = decorator.decorate {
  supportedVideoConferenceKindsResult(
    false
  )
} as List<EventConferenceKind>
