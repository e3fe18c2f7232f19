package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Application data prefilled for installing it from a link.
 */
@ApiSerializable
data class AppPreset(
    val name: String?,
    val endpoint: String?,
    val appLogo: String?,
    val state: String?,
)
