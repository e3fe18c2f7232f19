package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * Where an application action was run: a message or an unfurl.
 */
@ApiSerializable
interface ActionExecutionDataContext
