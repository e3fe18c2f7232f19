package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Kind of a chat channel, told apart by its key prefix ("user", "users", "group", "thread" ...).
 */
@ApiSerializable
interface ChannelType {
    fun prefix(): String
}
