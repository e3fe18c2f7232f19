package circlet.android.ui.chat.formatters

/**
 * The leave button of a meeting's RSVP block: what leaving does, and the flag computed beside it
 * from the meeting's joining and modification preferences.
 */
data class LeaveButton(
    val action: () -> Unit,
    val enabled: Boolean
)
