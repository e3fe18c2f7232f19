/*
 * Calls the six-argument getReviewChanges overload with every argument null.
 */
package circlet.code.api.impl

private suspend fun CodeReviewServiceProxy.getReviewChanges(): Any? {
    return getReviewChanges(null, null, null, null, null, null)
}
