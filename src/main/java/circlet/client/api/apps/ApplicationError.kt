/*
 * Execution detail that carries an error message for an application call result.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ApplicationError(val message: String) : ApplicationExecutionDetails
