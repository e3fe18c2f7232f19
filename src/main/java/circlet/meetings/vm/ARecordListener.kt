/*
 * Extension on ProfileCalendarVM taking an ARecord; it is declared to return Nothing, so no call
 * completes normally.
 */
package circlet.meetings.vm

import circlet.platform.api.ARecord

fun ProfileCalendarVM.subscribeGoogleSyncChanges(record: ARecord): Nothing {
    throw NullPointerException()
}
