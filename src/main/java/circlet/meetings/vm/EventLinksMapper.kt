/*
 * Builds the list of links shown for a calendar event from conference data, recordings and other
 * attachments. Entries go in a fixed order: a conference link when its state is not NotShown, then
 * a recordings link when any recordings exist, then one link per attachment section. Recordings
 * and attachments are turned into link data by buildLinkData, which can drop items by returning
 * null.
 */
package circlet.meetings.vm

import circlet.calendar.CalendarEventLink
import circlet.calendar.CalendarEventLinkData
import circlet.client.api.MeetingAttachment
import circlet.common.meetings.EventConferenceData
import circlet.common.meetings.EventConferenceKind
import libraries.collections.linkedHashSetMultiMap

/**
 * Every miscellaneous attachment is grouped under this one key, so the grouping holds at most one
 * section.
 */
private val MISCELLANEOUS_ATTACHMENTS_SECTION = "Attachments"

operator fun EventLinksMapper.invoke(
    conferenceLinkData: EventConferenceData?,
    conferenceLinkState: ConferenceLinkState,
    googleDriveRecordings: List<MeetingAttachment>,
    summary: String,
    miscAttachments: List<MeetingAttachment>
): List<CalendarEventLink> {
    val result = mutableListOf<CalendarEventLink>()

    // When the link is shown, conference data, its url and its kind must all be present.
    if (conferenceLinkState !== ConferenceLinkState.NotShown) {
        // A missing data object or url throws NullPointerException here, before any link is added.
        conferenceLinkData?.url ?: throw NullPointerException()
        val conferenceData = conferenceLinkData ?: throw NullPointerException()
        val kind = conferenceData.kind?: throw NullPointerException()
        // Kinds other than the three listed get the generic label.
        fun getTitle() = when (kind) {
            EventConferenceKind.NONE -> "None"
            EventConferenceKind.GOOGLE_MEET -> "Google Meet"
            EventConferenceKind.SPACE -> "Space Call"
            else -> "Video conference"
        }

        val url = conferenceData.url
        // The url is passed as both arguments of the link data.
        val data = if (url != null) listOf(CalendarEventLinkData(url, url)) else listOf()
        // Only Enabled maps to 2; Inactive and any other shown state map to 1.
        val visibility = when (conferenceLinkState) {
            ConferenceLinkState.Inactive -> 1
            ConferenceLinkState.Enabled -> 2
            else -> 1
        }
        result.add(CalendarEventLink(getTitle(), data, visibility, kind))
    }

    // Recordings form a single link titled by count: one gives Recording, two or more give
    // Recordings.
    if (googleDriveRecordings.isNotEmpty()) {
        val content = if (googleDriveRecordings.count() == 1) "Recording" else "Recordings"
        // Attachments for which buildLinkData returns null are dropped, so the link can carry
        // fewer entries than there are recordings, even none.
        val data = googleDriveRecordings.mapNotNull { attachment ->
            buildLinkData(attachment, summary)
        }
        // The recordings link always uses visibility 1 and kind NONE.
        result.add(CalendarEventLink(content, data, 1, EventConferenceKind.NONE))
    }


    //not common attachments
    val miscellaneousAttachments = linkedHashSetMultiMap<String, MeetingAttachment>().also { grouped ->
        miscAttachments.forEach { attachment ->
            grouped.put2(MISCELLANEOUS_ATTACHMENTS_SECTION, attachment)
        }
    }


    // Each section becomes one link; with no miscellaneous attachments the grouping is empty and
    // nothing is added.
    result.addAll(miscellaneousAttachments.map { (section, attachments) ->
        val content = if (section == MISCELLANEOUS_ATTACHMENTS_SECTION) {
            // The title follows the section's size: one attachment gives Attachment, more give
            // Attachments.
            if (attachments.count() == 1) "Attachment" else "Attachments"
        } else {
            section
        }

        // Unlike recordings, no summary is passed to buildLinkData, and the link is built with
        // only a title and data.
        CalendarEventLink(content, attachments.mapNotNull { attachment -> buildLinkData(attachment, null) })
    })

    // The order is conference link, then recordings, then attachments.
    return result
}
