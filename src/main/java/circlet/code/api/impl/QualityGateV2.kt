/*
 * Calls the four-argument getQualityGateV2 overload with every argument null.
 */
package circlet.code.api.impl

private suspend fun CodeReviewServiceProxy.getQualityGateV2(): Any? {
    return getQualityGateV2(null, null, null, null)
}
