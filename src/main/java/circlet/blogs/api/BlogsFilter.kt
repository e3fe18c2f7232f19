/*
 * A full-text-search filter over ArticleRecord entities, optionally narrowed to one article ref,
 * which defaults to null.
 */
package circlet.blogs.api

import circlet.client.api.ArticleRecord
import circlet.client.api.FTSQueryEntityFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class BlogsFilter(
        val article: Ref<ArticleRecord>? = null
) : FTSQueryEntityFilter<ArticleRecord>
