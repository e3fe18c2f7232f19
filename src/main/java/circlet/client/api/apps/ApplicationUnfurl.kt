/*
 * Serializable pairing of an unfurl queue item id with its content.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ApplicationUnfurl(
    val queueItemId: String,
    val content: ApplicationUnfurlContent
)
