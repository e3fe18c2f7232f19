/*
 * Client-side action context naming a settings tab, a feed and an optional feed id.
 */
package circlet.client.api.subscriptions

import circlet.client.api.mc.ClientSideActionContext
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class OpenPersonalFeedSettingsAction(
    val tab: String,
    val feed: String,
    val feedId: String?
) : ClientSideActionContext {
    /**
     * Declared in the class body, so this constant label is left out of the data class's equals,
     * hashCode, copy and toString.
     */
    override val label: String = "OpenPersonalFeedSettingsAction"

    companion object
}
