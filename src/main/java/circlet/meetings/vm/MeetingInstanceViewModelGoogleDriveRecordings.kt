package circlet.meetings.vm

import circlet.client.api.MeetingAttachment
import runtime.reactive.Property

val MeetingInstanceViewModel.googleDriveRecordings : Property<List<MeetingAttachment>> get() =
    lifetime.map(meeting, targetDate) { meeting, targetDate ->
        val attachments = meeting.attachments ?: return@map emptyList<MeetingAttachment>()
        // Without a summary no attachment can be matched as a recording, so the list is empty.
        val summary = meeting.summary ?: return@map emptyList<MeetingAttachment>()
        val googleDriveRecordings = attachments.filter { it.isDriveRecording(summary) }
        if (googleDriveRecordings.isEmpty()) {
            return@map emptyList<MeetingAttachment>()
        }
        // Recordings are matched to the target date by finding the formatted date text inside the
        // attachment title.
        val dateStr = formatDate(targetDate)
        val filteredByDate = googleDriveRecordings.filter {
            // NOTE: this basically forces locale on the user
            // how to prevent it -:
            //    1. ask server to return `zoneOffset`
            //    2. ask Google to add `zoneOffset` in meeting info
            it.title?.contains(dateStr) == true
        }
        // Titles that are null or lack the date string are dropped.
        filteredByDate
    }
