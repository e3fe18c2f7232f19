/*
 * Holds the listing form of a marketplace app. Unlike MarketplaceApp, it has a shortDescription
 * and no vendor, developer, screenshot or capability fields.
 */
package circlet.client.api.apps

import circlet.platform.api.Ref

data class MarketplaceAppSummary(
    val id: String,
    val name: String,
    val shortDescription: String,
    val installationCount: Long,
    val icon: String?,
    val rating: Double?,
    val tags: List<String>,
    val multipleInstallationsAllowed: Boolean,
    val appCompatibilityStatus: AppCompatibilityStatus?,
    val installedApps: List<Ref<ES_App>>,
    val installedAppsMetadata: List<Ref<ES_AppMetadata>>
)
