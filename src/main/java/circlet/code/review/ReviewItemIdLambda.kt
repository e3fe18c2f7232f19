/*
 * Keys each review list item by its review's id, for use in paging.
 */
package circlet.code.review

import circlet.code.api.CodeReviewListItem

internal object ReviewItemIdLambda : (CodeReviewListItem) -> String {
    override fun invoke(item: CodeReviewListItem) = item.review.id
}
