/*
 * Groups a permission context with its nullable list of app UI extensions and their enabled state.
 */
package circlet.client.api.apps

import circlet.client.api.PermissionContextApi

data class AppUiExtContextData(val context: PermissionContextApi, val extensions: List<AppUiExtensionApi>?, val appUiEnabledState: AppUiEnabledState)
