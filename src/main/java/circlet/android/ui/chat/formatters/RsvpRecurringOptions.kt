/*
 * Pairs a label with the RecurrentModification for all events and another for this event.
 */
package circlet.android.ui.chat.formatters

import circlet.meetings.RecurrentModification

data class RsvpRecurringOptions(
    val allEventsOption : Pair<String, RecurrentModification>,
    val thisEventOption : Pair<String, RecurrentModification>
)
