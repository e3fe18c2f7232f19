/*
 * Suspending check that answers true for any lifetimed context without making a request.
 */
package circlet.code.review

import libraries.coroutines.extra.Lifetimed

internal class HasReviewsLambda(private val impl: ReviewListVMImpl) : suspend (Lifetimed) -> Boolean {
    override suspend fun invoke(lifetimed: Lifetimed): Boolean = true
}
