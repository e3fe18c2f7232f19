package circlet.chats

/**
 * Tells a jump between chat items whether it may go on to other channels: [default] lets it,
 * [disabled] keeps it in the current one.
 */
enum class ChannelsNavigator {
    default,
    disabled
}
