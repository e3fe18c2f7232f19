/*
 * Install info for an app preset that was entered by hand.
 */
package circlet.client.api.apps

import circlet.client.api.AppPreset
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AppInstallManualEntry(val appPreset: AppPreset) : AppInstallInfo
