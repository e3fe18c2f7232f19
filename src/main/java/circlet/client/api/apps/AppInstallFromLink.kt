/*
 * Install info for an app whose preset came from a link.
 */
package circlet.client.api.apps

import circlet.client.api.AppPreset
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AppInstallFromLink(val appPreset: AppPreset) : AppInstallInfo
