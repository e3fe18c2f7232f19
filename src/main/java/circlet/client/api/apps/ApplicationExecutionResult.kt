/*
 * Serializable outcome of an application call: a success flag plus an optional detail.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ApplicationExecutionResult(
    val success: Boolean,
    val details: ApplicationExecutionDetails?
)
