package circlet.platform.client

/**
 * A flux item is either the initial snapshot or a later update message.
 */
sealed class FluxSourceItem<MessageT, InitialT> {
    class Init<MessageT, InitialT>(val initial: InitialT) : FluxSourceItem<MessageT, InitialT>()
    class Update<MessageT, InitialT>(val message: MessageT) : FluxSourceItem<MessageT, InitialT>()
}
