/*
 * Serializable application settings implementing IAppSettings. They hold the server version,
 * optional version info, routing, frontend extensions, an optional list of feature names, optional
 * flags and two optional texts. The annotations also mark the class for a generated public JSON
 * function. The nested Features object declares no members.
 */
package circlet.client.api

import circlet.common.extensions.FrontendExtensionDescriptor
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.settings.ApiFlags
import circlet.platform.api.settings.IAppSettings
import circlet.platform.api.settings.VersionInfo
import platform.common.GeneratePublicJsonifyFunction

@ApiSerializable
@GeneratePublicJsonifyFunction
class AppSettings(
    val serverVersion: String,
    val versionInfo: VersionInfo?,
    val routing: RoutingSettings,
    val frontendExtensions: Array<FrontendExtensionDescriptor>,
    val flagOne: Boolean?,
    val flagTwo: Boolean?,
    val textOne: String?,
    val textTwo: String?,
    val features: List<String>?,
    val flags: ApiFlags?
) : IAppSettings {

    object Features
}
