/*
 * A serializable pair of a navigation bar item name and whether it is enabled.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
data class NavBarMenuItem (
    val item: String,
    val enabled: Boolean
)
