/*
 * An operation outcome: one shared success value, or a failure that carries its error text.
 */
package circlet.client.api.packages

import circlet.platform.api.serialization.ApiSerializable

/**
 * Outcome of a packages operation.
 */
@ApiSerializable
sealed class PackagesExecutionResult {
    @ApiSerializable
    object Success : PackagesExecutionResult()

    @ApiSerializable
    data class Failure(val error: String) : PackagesExecutionResult()
}
