package circlet.client.api

/**
 * Records of the chat record arena are channel records.
 */
typealias ChatRecord = M2ChannelRecord
