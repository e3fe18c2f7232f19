/*
 * Holds one dependency entry. Every field is nullable and defaults to null.
 */
package circlet.packages.nuget.common.api

data class NuGetPackageDependency(
    val id: String? = null,
    val type: String? = null,
    val dependencyId: String? = null,
    val range: String? = null,
    val registration: String? = null,
)
