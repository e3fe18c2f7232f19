/*
 * Fetches install data with neither an app id nor a state.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset

suspend fun MarketplaceAppsProxy.getInstallData(): AppPreset =
        InstallDataResult(this, null, null)()
