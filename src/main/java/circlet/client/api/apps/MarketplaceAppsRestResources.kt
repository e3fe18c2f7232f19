/*
 * Declares an empty internal object, which is visible only within this module.
 */
package circlet.client.api.apps

internal object MarketplaceAppsRestResources
