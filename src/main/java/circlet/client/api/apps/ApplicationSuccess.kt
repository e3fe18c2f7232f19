/*
 * Execution detail that carries a success message for an application call.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ApplicationSuccess(val message: String) : ApplicationExecutionDetails
