/*
 * Describes one search hit, with its current version, per-version items and metadata. Every field
 * defaults to null. Unlike the registration model, tags here is a single string.
 */
package circlet.packages.nuget.common.api

data class NuGetSearchResult(
    val id: String? = null,
    val version: NuGetPackageVersion? = null,
    val versions: List<NuGetVersionItem>? = null,
    val authors: String? = null,
    val description: String? = null,
    val iconUrl: String? = null,
    val licenseUrl: String? = null,
    val owners: String? = null,
    val projectUrl: String? = null,
    val registration: String? = null,
    val summary: String? = null,
    val tags: String? = null,
    val title: String? = null,
    val totalDownloads: Int? = null,
    val verified: Boolean? = null,
)
