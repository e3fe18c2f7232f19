/*
 * Channel type for articles, identified by the prefix "article".
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ArticleChannelType : ChannelType {
    override fun prefix(): String = "article"
}
