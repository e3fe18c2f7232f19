/*
 * Install info naming a marketplace app id, with an optional version.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AppInstallFromMarketplace(val appId: String, val version: String?) : AppInstallInfo
