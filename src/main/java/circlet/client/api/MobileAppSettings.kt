/*
 * Carries the server version, an enabled switch and API flags as one serializable settings value
 * with a generated public JSON function.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.settings.ApiFlags
import platform.common.ApiFlagAnnotation
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@ApiFlagAnnotation
@GeneratePublicJsonifyFunction
data class MobileAppSettings(
    val serverVersion: String,
    val enabled: Boolean,
    val flags: ApiFlags
)
