/*
 * Returns a meeting's summary text, possibly null, and ignores the lifetime argument.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

import libraries.coroutines.extra.Lifetimed

internal object Summary : ((Lifetimed, DTO_Meeting) -> String?) by { lt, meeting -> meeting.summary }
