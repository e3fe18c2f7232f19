/*
 * Channel content for an article: references to the article and its content, plus optional details
 * and channel records, with no behavior of its own.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class M2ChannelContentArticle(
    val article: Ref<ArticleRecord>,
    val articleContent: Ref<ArticleContentRecord>,
    val articleDetails: Ref<ArticleDetailsRecord>?,
    val articleChannel: Ref<ArticleChannelRecord>?
) : M2ChannelContentInfo {
}
