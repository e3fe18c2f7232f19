/*
 * Runs a RebaseMergeRequestHttpResult call through the proxy's decorator and casts the outcome to
 * GitRebaseResultHttp.
 */
package circlet.code.api.impl

import circlet.client.api.GitRebaseResultHttp

suspend fun CodeReviewServiceProxy.rebaseMergeRequestHttp(): GitRebaseResultHttp =
    decorator.execute { RebaseMergeRequestHttpResult(this, false, false, null, null, null, null).invoke() } as GitRebaseResultHttp
