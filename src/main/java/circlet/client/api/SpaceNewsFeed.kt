/*
 * Channel type whose prefix() always returns "spnews".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class SpaceNewsFeed : ChannelType {
    override fun prefix(): String = "spnews"
}
