/*
 * One pending unfurl entry: a target string, optional context and author, and a Long etag of the
 * same type that getUnfurlQueueItems accepts as fromEtag.
 */
package circlet.client.api.apps

import circlet.client.api.ProfileIdentifier
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicationUnfurlQueueItem(
    val id: String,
    @HttpApiDoc val target: String,
    @HttpApiDoc val context: ApplicationUnfurlContext?,
    @HttpApiDoc val authorUserId: ProfileIdentifier?,
    @HttpApiDoc val etag: Long
)
