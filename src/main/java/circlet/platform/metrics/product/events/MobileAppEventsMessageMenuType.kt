package circlet.platform.metrics.product.events

/**
 * Entry names are the menu actions a mobile message menu can report; renaming one changes the
 * reported value.
 */
enum class MobileAppEventsMessageMenuType {
    Reaction,
    Reply,
    OpenThread,
    AddTodo,
    RemoveTodo,
    Pin,
    Unpin,
    Delete,
    CopyLink,
    CopyText,
    Edit,
    CreateIssue,
    MarkAsUnread,
    Resend, // invoked when a message has failed to send and the user wants it to be resent
    RetractVote, // invoked on a poll message to retract vote
    Remind, // invoked when a user wants to save a message for later
    /**
     * Opens an AppPageBlock rather than acting on the message itself.
     */
    OpenAppPage // special menu item to open AppPageBlock
}
