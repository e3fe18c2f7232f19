package circlet.client.api

/**
 * Actions checked by chat channel permissions; ChannelActionDescription.action holds the name.
 */
enum class ChannelAction {
    ViewChannel,
    ViewMessages,
    SendMessages,
    AddReactions,
    ViewReactions,
    EditPinnedMessagesList,
    ViewChannelParticipants,
    AddParticipants,
    RemoveParticipants,
    UpdateChannelInfo,
    AdminChannel,
}
