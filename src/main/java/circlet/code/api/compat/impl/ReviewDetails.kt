/*
 * Gets review details by delegating to the two-argument overload with nulls.
 */
package circlet.code.api.compat.impl

suspend fun CodeReviewCompatProxy.getReviewDetails(): CodeReviewDetails {
    return getReviewDetails(null, null)
}
