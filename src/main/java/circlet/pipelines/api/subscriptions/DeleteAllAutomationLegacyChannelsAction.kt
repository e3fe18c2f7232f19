/*
 * Serializable client-side action with no parameters, whose label equals the actionName constant
 * held in its companion.
 */
package circlet.pipelines.api.subscriptions

import circlet.client.api.mc.ClientSideActionContext
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class DeleteAllAutomationLegacyChannelsAction : ClientSideActionContext {
    override val label: String = actionName

    companion object {
        const val actionName = "DeleteAllAutomationLegacyChannelsAction"
    }
}
