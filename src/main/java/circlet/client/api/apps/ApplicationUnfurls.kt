/*
 * Declares the HTTP API through which applications work with link unfurling. It covers reading
 * their domains and patterns, fetching queued items and posting content for them, and requesting
 * or resetting external auth. It also covers updating domains and patterns and approving or
 * rejecting them.
 */
package circlet.client.api.apps

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.client.api.ProfileIdentifier

@HttpApi
interface ApplicationUnfurls : Api {

    suspend fun getUnfurlDomains(application: ApplicationIdentifier?): List<String>

    suspend fun getUnfurlPatterns(application: ApplicationIdentifier?): List<String>

    suspend fun getUnfurlQueueItems(fromEtag: Long?, batchSize: Int): List<ApplicationUnfurlQueueItem>

    /**
     * Each ApplicationUnfurl names its queue item by id next to its content; the result is a list
     * of the same type.
     */
    suspend fun postUnfurlsContent(unfurls: List<ApplicationUnfurl>): List<ApplicationUnfurl>

    suspend fun requestExternalAuth(queueItemId: String, message: ApplicationUnfurlContent.Message?)

    suspend fun resetExternalAuthRequests(profile: ProfileIdentifier?)

    suspend fun authorizeUnfurlDomains(
        application: ApplicationIdentifier?,
        domains: List<String>,
        approve: Boolean,
    )

    suspend fun updateUnfurlDomains(domains: List<String>)

    /**
     * Takes structured requests with prefix and replacement, whereas authorizeUnfurlPatterns takes
     * patterns as plain strings.
     */
    suspend fun updateUnfurlPatterns(patterns: List<ApplicationUnfurlPatternRequest>)

    suspend fun authorizeUnfurlPatterns(
        application: ApplicationIdentifier?,
        patterns: List<String>,
        approve: Boolean,
    )
}
