/*
 * References an app, and optionally its metadata and a marketplace summary.
 */
package circlet.client.api.apps

import circlet.platform.api.Ref

data class AppInfo(val appRef: Ref<ES_App>, val appMetadataRef: Ref<ES_AppMetadata>?, val marketplaceApp: MarketplaceAppSummary?)
