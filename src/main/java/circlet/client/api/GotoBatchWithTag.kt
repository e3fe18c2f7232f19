package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.batch.Batch

/**
 * One batch of go-to results for the search tag it was asked with.
 */
@ApiSerializable
data class GotoBatchWithTag(
    val tag: String,
    val batch: Batch<GoToEverythingItem>
)
