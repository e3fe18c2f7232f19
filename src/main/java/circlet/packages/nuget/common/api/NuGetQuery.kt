/*
 * Carries search criteria. Text, prerelease flag and semver level stay null when unset.
 */
package circlet.packages.nuget.common.api

data class NuGetQuery(
    val text: String? = null,
    val prerelease: Boolean? = null,
    val semVerLevel: NuGetSemVerLevel? = null,
)
