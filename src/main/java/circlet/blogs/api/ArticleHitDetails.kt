/*
 * Points to the article behind a search hit by reference and carries the subscore the hit reports.
 */
package circlet.blogs.api

import circlet.client.api.ArticleRecord
import circlet.client.api.EntityHitWithSubscore
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ArticleHitDetails(val ref: Ref<ArticleRecord>, override val subscore: Long) : EntityHitWithSubscore
