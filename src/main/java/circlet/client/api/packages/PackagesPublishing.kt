package circlet.client.api.packages

import circlet.client.api.CPrincipal
import circlet.platform.api.serialization.ApiSerializable

/**
 * A run that publishes packages to another repository; times are epoch milliseconds.
 */
@ApiSerializable
data class PackagesPublishing(
    val publishingId: String,
    val source: PublishingSource,
    val created: Long,
    val started: Long?,
    val completed: Long?,
    val successful: Boolean,
    val error: String?,
    val principal: CPrincipal?
)
