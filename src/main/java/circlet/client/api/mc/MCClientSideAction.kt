package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * An action the client runs itself, with its context.
 */
@ApiSerializable
data class MCClientSideAction<out T : ClientSideActionContext>(val context: T)
