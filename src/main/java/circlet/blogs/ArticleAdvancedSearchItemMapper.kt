/*
 * Declares an article's advanced-search mapper, built from the resolved record, the item context,
 * an optional hit and the hit details.
 */
package circlet.blogs

import circlet.advancedSearch.AdvancedSearchItemContext
import circlet.advancedSearch.AdvancedSearchItemMapper
import circlet.blogs.api.ArticleHitDetails
import circlet.client.api.ArticleRecord
import circlet.client.api.EntityHit

class ArticleAdvancedSearchItemMapper(
    record: ArticleRecord,
    context: AdvancedSearchItemContext,
    hit: EntityHit?,
    details: ArticleHitDetails,
) : AdvancedSearchItemMapper
