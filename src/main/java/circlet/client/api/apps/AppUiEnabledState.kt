/*
 * Whether app UI is enabled by default, plus a nullable setting for the current user.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AppUiEnabledState(
    val enabledByDefault: Boolean,
    val enabledForMe: Boolean?
)
