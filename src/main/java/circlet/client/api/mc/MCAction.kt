package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a button does: id names the action, value is its data, and clientSideAction, when set, is
 * run by the client instead of being sent to the application.
 */
@ApiSerializable
data class MCAction<out T : ClientSideActionContext>(
    val id: String,
    val value: String,
    val clientSideAction: MCClientSideAction<T>?
)
