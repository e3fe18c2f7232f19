package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a channel is about (a member, an issue, a review, a thread ...); the kind-specific part of a channel record.
 */
@ApiSerializable
interface M2ChannelContentInfo
