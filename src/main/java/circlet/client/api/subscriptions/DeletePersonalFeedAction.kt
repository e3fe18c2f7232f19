/*
 * Serializable client-side action carrying a feed name and an optional feed id; its label is taken
 * from actionName.
 */
package circlet.client.api.subscriptions

import circlet.client.api.mc.ClientSideActionContext
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class DeletePersonalFeedAction(public val feed: String, public val feedId: String?) : ClientSideActionContext{
    public val actionName: String = "DeletePersonalFeedAction"

    /**
     * Because actionName is a fixed literal, every instance reports the same label whatever feed
     * it carries.
     */
    public override val label: String = actionName

    public companion object
}
