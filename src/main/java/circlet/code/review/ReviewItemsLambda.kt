/*
 * Drops items whose review is hidden and keeps the remaining items in their original order.
 */
package circlet.code.review

import circlet.code.api.CodeReviewListItem
import circlet.code.isHidden

internal class ReviewItemsLambda : suspend (List<CodeReviewListItem>) -> List<CodeReviewListItem> {
    override suspend fun invoke(items: List<CodeReviewListItem>) = items.filter { !it.review.isHidden }
}
