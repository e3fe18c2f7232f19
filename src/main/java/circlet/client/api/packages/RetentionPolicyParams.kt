package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * Cleanup rules of a package repository: keep versions for so many days, keep so many versions,
 * and whether a version that was downloaded once is kept.
 */
@ApiSerializable
data class RetentionPolicyParams(
    val numberOfDaysToRetain: Int?,
    val numberOfVersionsToRetain: Int?,
    val retainDownloadedOnce: Boolean
)
