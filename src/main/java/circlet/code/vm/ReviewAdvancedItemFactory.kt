/*
 * Builds an advanced-search item mapper for a code review hit. The review reference is resolved
 * when invoke runs, before the mapper exists. The mapper then reads the review's target branch
 * while it is being constructed.
 */
package circlet.code.vm

import circlet.advancedSearch.AdvancedSearchItemContext
import circlet.advancedSearch.AdvancedSearchItemMapper
import circlet.code.api.CodeReviewHitDetails
import circlet.platform.client.resolveOrThrow

internal object ReviewAdvancedItemFactory : Function2<CodeReviewHitDetails, AdvancedSearchItemContext, AdvancedSearchItemMapper> {
    override fun invoke(details: CodeReviewHitDetails, ftsItem: AdvancedSearchItemContext): AdvancedSearchItemMapper {
        val review = details.reviewRef.resolveOrThrow()

        return object : AdvancedSearchItemMapper {
            init {
                review.targetBranch
            }
        }
    }
}
