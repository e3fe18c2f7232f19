/*
 * Groups dependencies under a target framework. All fields are optional and null by default.
 */
package circlet.packages.nuget.common.api

data class NuGetPackageDependencyGroup(
    val id: String? = null,
    val type: String? = null,
    val dependencies: List<NuGetPackageDependency>? = null,
    val targetFramework: String? = null,
)
