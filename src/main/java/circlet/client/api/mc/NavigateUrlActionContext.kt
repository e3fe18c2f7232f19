/*
 * Client-side action context carrying the same URL and flags as NavigateUrlAction.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class NavigateUrlActionContext(
        val url: String,
        val inNewTab: Boolean,
        val external: Boolean
) : ClientSideActionContext {
    companion object {}
    val actionType: String = "NavigateUrlAction"

    /**
     * Declared after actionType, so initialization order gives it that string rather than null.
     */
    override val label: String = actionType
}
