package circlet.client.api

/**
 * A contact listed for a channel.
 */
typealias ChannelContactInfo = M2ChannelContact

/**
 * A contact listed for a chat item's channel.
 */
typealias M2ItemContact = M2ChannelContact
