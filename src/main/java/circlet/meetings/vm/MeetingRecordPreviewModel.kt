/*
 * Meeting-specific subtype of SimpleEventPreviewModel that declares no members of its own.
 */
package circlet.meetings.vm

import circlet.calendar.SimpleEventPreviewModel

class MeetingRecordPreviewModel : SimpleEventPreviewModel()
