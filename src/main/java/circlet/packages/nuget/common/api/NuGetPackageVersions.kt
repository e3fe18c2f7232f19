/*
 * Wraps a list of version strings, and that list is required.
 */
package circlet.packages.nuget.common.api

data class NuGetPackageVersions(
    val versions: List<String>
)
