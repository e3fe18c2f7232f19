package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a channel status badge stands for.
 */
@ApiSerializable
interface ChannelStatusDetails
