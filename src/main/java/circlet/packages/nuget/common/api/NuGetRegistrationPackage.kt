/*
 * Describes one registered package version, with its metadata and dependency groups. Most fields
 * are nullable with a null default, so a partly filled instance is valid. isPrerelease defaults to
 * false and packageSize to zero, so neither of those can show that a value is missing.
 */
package circlet.packages.nuget.common.api

data class NuGetRegistrationPackage(
    val id: String? = null,
    val type: String? = null,
    val packageContent: String? = null,
    val packageId: String? = null,
    val version: NuGetPackageVersion? = null,
    val authors: String? = null,
    val dependencyGroups: List<NuGetPackageDependencyGroup>? = null,
    val description: String? = null,
    val iconUrl: String? = null,
    val isPrerelease: Boolean = false,
    val language: String? = null,
    val licenseUrl: String? = null,
    val minClientVersion: String? = null,
    val packageHash: String? = null,
    val packageHashAlgorithm: String? = null,
    val packageSize: Long = 0,
    val projectUrl: String? = null,
    val published: String? = null,
    val requireLicenseAcceptance: Boolean? = null,
    val summary: String? = null,
    val tags: List<String>? = null,
    val title: String? = null,
    val verbatimVersion: String? = null,
)
