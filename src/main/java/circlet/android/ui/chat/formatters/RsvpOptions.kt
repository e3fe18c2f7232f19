package circlet.android.ui.chat.formatters

import circlet.meetings.RecurrentModification

/**
 * One RSVP choice: its label and what choosing it does for the given RecurrentModification.
 */
typealias RsvpOption = Pair<String, (option : RecurrentModification) -> Unit>

/**
 * Each option pairs a label with a callback taking a RecurrentModification.
 */
data class RsvpOptions(
    val selectedRsvpIndex : Int,
    val options : List<Pair<String, (option : RecurrentModification) -> Unit>>,
    val recurringOptions : RsvpRecurringOptions?
)
