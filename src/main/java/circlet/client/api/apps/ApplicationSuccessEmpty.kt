/*
 * Execution detail for a success with no message; it is a single shared instance.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object ApplicationSuccessEmpty : ApplicationExecutionDetails
