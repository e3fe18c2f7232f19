package circlet.android.ui.chat.formatters

import circlet.meetings.RecurrentModification

/**
 * Each option pairs a label with a callback taking a RecurrentModification.
 */
data class RsvpOptions(
    val selectedRsvpIndex : Int,
    val options : List<Pair<String, (option : RecurrentModification) -> Unit>>,
    val recurringOptions : RsvpRecurringOptions?
)
