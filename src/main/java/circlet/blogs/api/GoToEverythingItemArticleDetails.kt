/*
 * A serializable details payload for a go-to-everything item that points to one article by ref.
 */
package circlet.blogs.api

import circlet.client.api.ArticleRecord
import circlet.client.api.GoToEverythingItemDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingItemArticleDetails(
        val article: Ref<ArticleRecord>
) : GoToEverythingItemDetails
