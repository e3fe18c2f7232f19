/*
 * Pairs a package version with its download count, which defaults to zero.
 */
package circlet.packages.nuget.common.api

data class NuGetVersionItem(
    val id: String? = null,
    val version: NuGetPackageVersion? = null,
    val downloads: Int = 0,
)
