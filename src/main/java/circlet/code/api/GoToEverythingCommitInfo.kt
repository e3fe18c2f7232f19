/*
 * Pairs an author name with a Long date; it is nested inside branch details.
 */
package circlet.code.api

import circlet.client.api.GoToEverythingItemDetails
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GoToEverythingCommitInfo(
    val author: String,
    val date: Long
) : GoToEverythingItemDetails
