/*
 * Carries the references needed to render an article preview, usable both inline and as an
 * attachment. Only the article reference is required; the content, channel and details references
 * may each be null.
 */
package circlet.blogs.api

import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleContentRecord
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ArticleRecord
import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.InlineUnfurlDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsArticle(val article: Ref<ArticleRecord>, val content: Ref<ArticleContentRecord>?, val channel: Ref<ArticleChannelRecord>?, val details: Ref<ArticleDetailsRecord>?) : InlineUnfurlDetails,
    AttachmentUnfurlDetails
