/*
 * Starts a safe merge through decorator.call, passing four nulls and returning the resulting list.
 */
package circlet.code.api.compat.impl

internal suspend fun CodeReviewCompatProxy.startSafeMergeRequestHttp(): List<Any?>  {
    return decorator.call { this.startSafeMergeRequestHttpResult(null, null, null, null) }
}
