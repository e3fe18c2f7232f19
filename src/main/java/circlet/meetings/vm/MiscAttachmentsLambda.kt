/*
 * Drops the attachments that isDriveRecording matches against the meeting summary and sorts the
 * rest by title. A null attachment list gives an empty list.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingAttachment
import circlet.meetings.DTO_Meeting

import libraries.coroutines.extra.Lifetimed

class MiscAttachmentsLambda {
    operator fun invoke(lifetimed: Lifetimed, m: DTO_Meeting): List<MeetingAttachment> = (m.attachments?.filter { it -> !isDriveRecording(it, m.summary) })?.sortedWith(MiscAttachmentsComparator()) ?: emptyList()
}
