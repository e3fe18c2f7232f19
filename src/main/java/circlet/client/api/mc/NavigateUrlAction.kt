/*
 * Serializable message action naming a URL plus new-tab and external flags.
 */
package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class NavigateUrlAction(
    val url: String,
    val inNewTab: Boolean,
    val external: Boolean
) : MessageAction
