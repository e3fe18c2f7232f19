package circlet.android.ui.chat.formatters

/**
 * The join button of a meeting unfurl: its click action, when there is one, and whether the user
 * can join the meeting now.
 */
data class JoinButton(
    val action: (() -> Unit)?,
    val canJoin: Boolean
)
