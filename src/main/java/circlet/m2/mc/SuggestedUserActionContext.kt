package circlet.m2.mc

import circlet.client.api.mc.ClientSideActionContext
import circlet.platform.api.serialization.ApiSerializable

/**
 * What to do with a user whom a message suggests: invite them to the channel, or nothing. The
 * action's name serves as the button's action id.
 */
@ApiSerializable
class SuggestedUserActionContext(val action: Action) : ClientSideActionContext {
    enum class Action {
        INVITE,
        DO_NOTHING
    }

    val id: String get() = action.name

    override val label: String get() = action.name
}
