/*
 * Calls proxy.mergeMergeRequest with false as the third argument and null for all others.
 */
package circlet.code.api.impl

internal suspend fun mergeMergeRequest(proxy: CodeReviewServiceProxy): Any? = 
        proxy.mergeMergeRequest(null, null, false, null, null, null, null)
