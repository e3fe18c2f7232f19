/*
 * Orders attachments by title with compareValues, where a null title sorts before the others.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingAttachment

class MiscAttachmentsComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as MeetingAttachment).title, (b as MeetingAttachment).title)
    }
}
