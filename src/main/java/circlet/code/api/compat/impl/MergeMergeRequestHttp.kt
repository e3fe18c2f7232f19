/*
 * Runs a merge request result through the proxy's decorator, passing false and three null
 * arguments.
 */
package circlet.code.api.compat.impl

import circlet.client.api.GitMergeResultHttp
import circlet.code.api.impl.MergeMergeRequestResult

suspend fun CodeReviewCompatProxy.mergeMergeRequestHttp(): GitMergeResultHttp? {
    return decorator.execute(MergeMergeRequestResult(this, false, null, null, null))
}
