/*
 * Holds the full detail of one marketplace app as an immutable value. All list fields are
 * non-null, while vendorUrl, icon, rating, appCompatibilityStatus and capabilities may be null.
 */
package circlet.client.api.apps

import circlet.platform.api.Ref

/**
 * Because capabilities is a nullable list, null and an empty list are distinct values for callers.
 */
data class MarketplaceApp(
    val id: String,
    val name: String,
    val endpointUrl: String,
    val fullDescription: String,
    val vendorName: String,
    val vendorUrl: String?,
    val developers: List<MarketplaceAppDeveloper>,
    val installationCount: Long,
    val icon: String?,
    val rating: Double?,
    val tags: List<String>,
    val screenshots: List<String>,
    val multipleInstallationsAllowed: Boolean,
    val appCompatibilityStatus: AppCompatibilityStatus?,
    val installedApps: List<Ref<ES_App>>,
    val installedAppsMetadata: List<Ref<ES_AppMetadata>>,
    val capabilities: List<MpAppCapabilityApi>?
)
