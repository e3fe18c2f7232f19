/*
 * HTTP API for unfurl blocking: check whether a link is blocked, page through blocked entries, and
 * block or unblock links, with organization-wide variants.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi
interface Unfurls : Api {

    suspend fun checkBlocked(link: String): Boolean

    /**
     * BatchInfo may be null, and the result is a star-projected Batch.
     */
    suspend fun listBlocked(batchInfo: BatchInfo?): Batch<*>

    suspend fun blockUnfurl(link: String, wholeHost: Boolean)

    suspend fun unblockUnfurl(link: String, wholeHost: Boolean)

    suspend fun blockUnfurlForOrganization(link: String, wholeHost: Boolean)

    suspend fun unblockUnfurlForOrganization(link: String, wholeHost: Boolean)
}
