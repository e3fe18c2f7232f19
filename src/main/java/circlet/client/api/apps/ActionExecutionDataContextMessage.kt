/*
 * Action execution context that points at a message by its id.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ActionExecutionDataContextMessage(val messageId: String) : ActionExecutionDataContext
