/*
 * Publishing run states, each tied to its run by publishingId: finished successfully, failed with
 * an error text, or reporting a status text.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * State of a package publishing run.
 */
@ApiSerializable
sealed class PackagesPublishingState {
    /**
     * Shared by all three states, so callers can match a run without knowing its state.
     */
    abstract val publishingId: String

    @ApiSerializable
    data class Success(override val publishingId: String) : PackagesPublishingState()

    @ApiSerializable
    data class Failure(override val publishingId: String, val error: String) : PackagesPublishingState()

    @ApiSerializable
    data class Status(override val publishingId: String, val status: String) : PackagesPublishingState()
}
