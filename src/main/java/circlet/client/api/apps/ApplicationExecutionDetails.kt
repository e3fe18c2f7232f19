package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Outcome of running an application action: success, success with data, or error.
 */
@ApiSerializable
interface ApplicationExecutionDetails
