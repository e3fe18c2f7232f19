package circlet.client.api.chat

/**
 * Plain string forms of the chat arena's keys: arena ids, channel keys, channel type prefixes and
 * contact ids are all strings on the wire.
 */
typealias CArenaId = String
typealias CImplicitArenaId = String
typealias ChannelContactInfo = String
typealias ChannelKey = String
typealias ChannelType = String
typealias ChatGroupRecordId = String
typealias ChatGroupEntityCode = String
