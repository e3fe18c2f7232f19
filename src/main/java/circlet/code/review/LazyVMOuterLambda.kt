/*
 * On each call, builds a new LazyVMLambda with the same view model and page size and returns its
 * result.
 */
package circlet.code.review

import circlet.code.api.CodeReviewListItem

internal class LazyVMOuterLambda(private val impl: ReviewListVMImpl, private val pageSize: Int) : () -> PagedList<CodeReviewListItem> {

    override fun invoke() = LazyVMLambda(impl, pageSize).invoke()
}
